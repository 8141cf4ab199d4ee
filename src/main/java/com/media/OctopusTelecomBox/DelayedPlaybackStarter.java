package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Posts a {@link TrackSelectionTask} on a new Handler with a 400 ms delay.
 */
class DelayedPlaybackStarter implements Runnable {

    /** The channels activity. */
    final ChannelsActivity activity;

    /** The media player passed on to the task. */
    final MediaPlayer player;

    /** The value passed on to the task. */
    final int position;

    /**
     * @param activity the channels activity
     * @param player the media player
     * @param position the value passed on to the task
     */
    DelayedPlaybackStarter(ChannelsActivity activity, MediaPlayer player, int position) {
        this.activity = activity;
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new TrackSelectionTask(activity, player, position), 400L);
    }
}
