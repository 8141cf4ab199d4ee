package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.view.View;

// Moves the focus to the VOD list once a search has filled it.
class SearchViewHolder implements Runnable {
    final View view;
    final Handler handler;

    SearchViewHolder(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    /**
     * Posts to the handler, so the focus change runs on the handler's thread whatever thread calls
     * run().
     */
    @Override
    public void run() {
        this.handler.post(new FocusOwnerRunnable(this));
    }
}
