package com.media.OctopusTelecomBox;

class ViewFocusRunnable implements Runnable {
	final FocusPanel host;
	ViewFocusRunnable(FocusPanel panel) {
		host = panel;
	}

	@Override
	public void run() {
		host.focusTarget.requestFocus();

	}
}
