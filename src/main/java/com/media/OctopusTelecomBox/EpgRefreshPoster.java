package com.media.OctopusTelecomBox;

import android.os.Handler;

class EpgRefreshPoster implements Runnable {

    final EPGListView view;
    final Handler handler;

    EpgRefreshPoster(EPGListView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new EpgFocusRunnable(this));
    }
}
