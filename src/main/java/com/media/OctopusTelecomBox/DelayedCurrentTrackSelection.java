/*
 * When run, schedules a TrackSelectionTask for the given player to run 400 ms later.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedCurrentTrackSelection implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;

    DelayedCurrentTrackSelection(ChannelsActivity host, MediaPlayer audioPlayer) {
        this.activity = host;
        this.player = audioPlayer;
    }

    public void run() {
        // The Handler is created on the calling thread, which must have a Looper; the player state
        // is read now, while scheduling, not when the task runs.
        new Handler().postDelayed(
                new TrackSelectionTask(activity, this.player, ChannelsActivity.getPlayerState(activity)),
                400
        );
    }
}
