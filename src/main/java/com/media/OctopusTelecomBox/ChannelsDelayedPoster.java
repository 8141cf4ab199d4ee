/*
 * A Runnable that, when run, posts a FocusHolderRunnable to the stored handler, so that work runs
 * on the handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class ChannelsDelayedPoster implements Runnable {

    ChannelsDelayedPoster(ChannelsActivity channelsActivity, Handler handler) {
        this.activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The new task gets this instance, and through it reads the activity and handler fields.
        this.handler.post(new FocusHolderRunnable(this));
    }

    final ChannelsActivity activity;
    final Handler handler;
}
