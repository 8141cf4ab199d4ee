/*
 * When run, posts a FocusRequestRunnable that wraps this task to the stored handler, so the focus
 * work runs on that handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class ChannelPostTask implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelPostTask(ChannelsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        this.handler.post(new FocusRequestRunnable(this));
    }
}
