/*
 * A Runnable that, when run, posts a FocusAndLoadRunnable to the stored handler, so the list view
 * gets focus and channels reload on that thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class ChannelsListPoster implements Runnable {
    ChannelsListPoster(ChannelsListView channelsListView, Handler handler) {
        this.listView = channelsListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new FocusAndLoadRunnable(this));
    }

    final ChannelsListView listView;
    final Handler handler;
}
