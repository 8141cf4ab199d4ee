package com.media.OctopusTelecomBox;

/**
 * Requests focus on the view held by the owning runnable.
 */
class FocusRunnable2 implements Runnable {

    /** The parent runnable with the target view. */
    final DayArchiveRefreshRunnable owner;

    FocusRunnable2(DayArchiveRefreshRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.view.requestFocus();
    }
}
