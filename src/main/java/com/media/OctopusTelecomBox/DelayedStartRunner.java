/*
 * When run, posts a TrackSelectionTask for the player and the activity's current track selection,
 * to execute 400 ms later.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;

// Posts a delayed track selection task for the player.
class DelayedStartRunner implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;
    DelayedStartRunner(final ChannelsActivity act, final MediaPlayer mp) {
        activity= act;
        player  = mp;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so run must execute on a thread that
        // has one.
        final Handler h = new Handler();
        h.postDelayed(new TrackSelectionTask(activity, player,
                ChannelsActivity.getTrackSelection(activity)
            ), 400);
    }
}
