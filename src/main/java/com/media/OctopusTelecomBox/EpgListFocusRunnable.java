/*
 * When run, moves input focus to the epglistview of the given DelayedEpgPoster. Like other View
 * calls, this belongs on the UI thread.
 */
package com.media.OctopusTelecomBox;

class EpgListFocusRunnable implements Runnable {
    final DelayedEpgPoster owner;

    EpgListFocusRunnable(DelayedEpgPoster poster) {
        this.owner = poster;
    }

    @Override
    public void run() {
        this.owner.epglistview.requestFocus();
    }
}
