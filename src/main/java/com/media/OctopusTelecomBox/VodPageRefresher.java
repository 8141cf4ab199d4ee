/*
 * When run, posts a FocusRequester that wraps this task to the stored handler, so the focus work
 * runs on that handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class VodPageRefresher implements Runnable {
    final VODPageListView view;
    final Handler handler;

    VodPageRefresher(VODPageListView target, Handler handler) {
        this.view = target;
        this.handler = handler;
    }

    public void run() {
        this.handler.post(new FocusRequester(this));
    }
}
