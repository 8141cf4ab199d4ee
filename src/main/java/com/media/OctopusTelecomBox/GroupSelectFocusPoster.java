/*
 * A Runnable that, when run, posts a SearchFocusTask to the stored handler, passing itself so the
 * task can reach the dialog.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class GroupSelectFocusPoster implements Runnable {

    GroupSelectFocusPoster(GroupSelectDialog focusOwner, Handler handler) {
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
