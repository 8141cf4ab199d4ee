/*
 * Runs on whatever thread executes it and schedules a TrackSelectionTask for the same activity,
 * player and track index 400 ms later on that thread's Looper.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStart implements Runnable {
	
	final ChannelsActivity activity;
	final MediaPlayer player;
	final int index;

	DelayedPlayerStart(ChannelsActivity activity, MediaPlayer player2, int index) {
		this.activity = activity;
		player = player2;
		this.index = index;
	}

	@Override
	public void run() {
		
		// A Handler built with no arguments binds to the calling thread's Looper, so run() must be
		// executed on a thread that has one, such as the UI thread.
		final Handler handler = new Handler();
		Runnable task = new TrackSelectionTask(activity, player, index);
		handler.postDelayed(task, 400);
		
	}

}
