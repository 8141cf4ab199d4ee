/*
 * When run, this gives focus to the focusTarget view of the ViewFocusPoster that created it.
 */
package com.media.OctopusTelecomBox;

class ViewFocusRunnable implements Runnable {
	final ViewFocusPoster host;
	ViewFocusRunnable(ViewFocusPoster poster) {
		host = poster;
	}

	@Override
	public void run() {
		host.focusTarget.requestFocus();

	}
}
