/*
 * When run from any thread, it posts a FocusChannelListTask to the given Handler, so the focus
 * work runs on that Handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class ChannelsListHolder implements Runnable {
    ChannelsListHolder(ChannelsListView channelsListView, Handler handler) {
        this.listView = channelsListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new FocusChannelListTask(this));
    }

    final ChannelsListView listView;
    final Handler handler;
}
