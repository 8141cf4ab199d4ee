/*
 * Toggles playback. When paused, it starts the player and posts a new ProgressUpdater to the
 * activity's handler 10 ms later. Otherwise it pauses the player and stops the updater. The static
 * paused flag is flipped afterwards in both branches.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
	final ChannelsActivity activity;

	PlayToggleClickListener(ChannelsActivity channels) {
		this.activity = channels;
	}

	@Override
	public void onClick(View view) {
		if (ChannelsActivity.isPaused()) {
			this.activity.start();
			ChannelsActivity.setProgressUpdater(this.activity, new ProgressUpdater(this.activity));
			ChannelsActivity.getHandler(this.activity).postDelayed(ChannelsActivity.getProgressUpdater(this.activity), 10);
			// With controlFlag set, the resume is undone at once.
			if (ChannelsActivity.controlFlag != 0) {
				this.activity.pause();
				ChannelsActivity.getProgressUpdater(this.activity).stop();
			}
		} else {
			this.activity.pause();
			ChannelsActivity.getProgressUpdater(this.activity).stop();
		}
		ChannelsActivity.setPaused(!ChannelsActivity.isPaused());
	}
}
