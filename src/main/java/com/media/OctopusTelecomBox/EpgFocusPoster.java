/*
 * When run, posts an EpgFocusRunnable wrapping this object to the given Handler.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class EpgFocusPoster implements Runnable {

    final EPGListView view;
    final Handler handler;

    EpgFocusPoster(EPGListView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new EpgFocusRunnable(this));
    }
}
