/*
 * Runnable that re-runs the activity's auto login, reached through the owning XML fetch thread.
 */
package com.media.OctopusTelecomBox;

class RefreshTask implements Runnable {
	final XmlFetchThread owner;
	RefreshTask(XmlFetchThread owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.autoLogin();
	}
}
