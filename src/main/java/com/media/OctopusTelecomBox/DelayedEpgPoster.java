/*
 * A Runnable that, when run, posts an EpgListFocusRunnable to the stored handler, so EPG focus
 * handling runs on that handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class DelayedEpgPoster implements Runnable {

    DelayedEpgPoster(EPGListView epgListView, Handler handler) {
        this.epglistview = epgListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new EpgListFocusRunnable(this));
    }

    final EPGListView epglistview;
    final Handler handler;
}
