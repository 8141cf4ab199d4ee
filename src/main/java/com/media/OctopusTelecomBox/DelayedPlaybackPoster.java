package com.media.OctopusTelecomBox;

import android.os.Handler;

class DelayedPlaybackPoster implements Runnable {

    DelayedPlaybackPoster(GroupSelectDialog focusOwner, Handler handler) {
        this.owner = focusOwner;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new SearchFocusTask(this));
    }

    final GroupSelectDialog owner;
    final Handler handler;
}
