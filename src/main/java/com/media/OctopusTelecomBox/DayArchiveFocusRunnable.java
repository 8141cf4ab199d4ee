package com.media.OctopusTelecomBox;

/**
 * Requests focus on the view held by the owning runnable.
 */
class DayArchiveFocusRunnable implements Runnable {

    /** The parent runnable with the target view. */
    final DayArchiveFocusPoster owner;

    DayArchiveFocusRunnable(DayArchiveFocusPoster owner) {
        this.owner = owner;
    }

    /**
     * Must run on the view's UI thread; DayArchiveFocusPoster posts it there through its handler.
     */
    @Override
    public void run() {
        this.owner.view.requestFocus();
    }
}
