package com.media.OctopusTelecomBox;

class FocusRequester2 implements Runnable {
	final FocusPanel host;
	FocusRequester2(FocusPanel panel) {
		host = panel;
	}

	@Override
	public void run() {
		host.focusTarget.requestFocus();

	}
}
