package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.util.Pair;

/**
 * When run, schedules a TrackSelectionTask for the activity's player 400 ms later, using the
 * pair's two values, which must be Integers or the casts throw.
 */
class DelayedChannelScrollPoster implements Runnable {

    final ChannelsActivity activity;
    final Pair pair;

    DelayedChannelScrollPoster(ChannelsActivity channelsActivity, Pair pair) {
        activity = channelsActivity;
        this.pair = pair;
    }

    @Override
    public void run() {
        // A Handler made with no arguments binds to the running thread's Looper, so run must be
        // called on a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new TrackSelectionTask(activity, activity.exoPlayer, ((Integer) pair.first).intValue(), ((Integer) pair.second).intValue()), 400);
    }
}
