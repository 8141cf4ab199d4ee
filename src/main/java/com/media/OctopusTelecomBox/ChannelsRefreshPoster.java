/*
 * When run, posts a FocusCurrentRunnable that wraps this object to the given Handler, so that work
 * runs on the handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class ChannelsRefreshPoster implements Runnable {

    final ChannelsActivity activity;
    final Handler handler;

    ChannelsRefreshPoster(ChannelsActivity channelsActivity, Handler handler) {
        activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new FocusCurrentRunnable(this));
    }
}
