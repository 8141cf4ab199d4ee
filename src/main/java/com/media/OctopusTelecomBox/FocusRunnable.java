/*
 * Moves focus to the activity's default focus view, which it reaches through the poster's
 * listener.
 */
package com.media.OctopusTelecomBox;

class FocusRunnable implements Runnable {
	final KeyFocusPoster poster;

	FocusRunnable(KeyFocusPoster poster) {
		this.poster = poster;
	}

	@Override
	public void run() {
		ChannelsActivity.getDefaultFocusView(poster.listener.activity).requestFocus();
	}
}
