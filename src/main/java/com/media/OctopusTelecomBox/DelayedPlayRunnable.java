/*
 * When run, schedules a TrackSelectionTask for the stored activity, player and position 400 ms
 * later, on a new Handler bound to the running thread's Looper.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayRunnable implements Runnable {

	final ChannelsActivity activity;
	final MediaPlayer player;
	final int position;

	DelayedPlayRunnable(ChannelsActivity channels, MediaPlayer mediaPlayer, int i) {
		this.activity = channels;
		this.player = mediaPlayer;
		this.position = i;
	}

	@Override
	public void run() {
		new Handler().postDelayed(new TrackSelectionTask(this.activity, this.player, this.position), 400);
	}
}
