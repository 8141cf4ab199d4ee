package com.media.OctopusTelecomBox;

import android.os.Handler;

/**
 * Posts a {@link ChannelsListFocusRunnable} to the given handler.
 */
class HandlerPostRunnable implements Runnable {

    /** The channels activity. */
    final ChannelsActivity activity;

    /** The handler the runnable is posted to. */
    final Handler handler;

    /**
     * @param activity the channels activity
     * @param handler the handler to post the runnable to
     */
    HandlerPostRunnable(ChannelsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new ChannelsListFocusRunnable(this));
    }
}
