package com.media.OctopusTelecomBox;

class FocusRunnable implements Runnable {
	final KeyRefreshRunnable listener;

	FocusRunnable(KeyRefreshRunnable keyRefreshRunnable) {
		this.listener = keyRefreshRunnable;
	}

	@Override
	public void run() {
		ChannelsActivity.getDefaultFocusView(listener.listener.activity).requestFocus();
	}
}
