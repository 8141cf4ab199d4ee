package com.media.OctopusTelecomBox;

import android.os.Handler;

class DelayedPlaybackPoster implements Runnable {

    DelayedPlaybackPoster(SearchFocusOwner focusOwner, Handler handler) {
        this.owner = focusOwner;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new SearchFocusTask(this));
    }

    final SearchFocusOwner owner;
    final Handler handler;
}
