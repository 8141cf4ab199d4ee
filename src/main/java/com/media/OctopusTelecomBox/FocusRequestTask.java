/*
 * Runnable that moves focus to the channels list view of the activity, reached through the owning
 * key delay action.
 */
package com.media.OctopusTelecomBox;

class FocusRequestTask implements Runnable {
	final  KeyDelayAction owner;
	FocusRequestTask(KeyDelayAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.getChannelsListView(owner.listener.activity).requestFocus();
	}
}
