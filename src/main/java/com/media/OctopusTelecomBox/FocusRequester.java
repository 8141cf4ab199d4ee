/*
 * Requests focus for the view held by the owning VodPageRefresher, read when the task runs.
 */
package com.media.OctopusTelecomBox;

class FocusRequester implements Runnable {
    FocusRequester(VodPageRefresher vodPageRefresher) {
        this.owner = vodPageRefresher;
    }

    @Override
    public void run() {
        this.owner.view.requestFocus();
    }

    final VodPageRefresher owner;
}
