package com.media.OctopusTelecomBox;

/**
 * Confirms the chosen aspect ratio on the channels activity of the owning task, passing the
 * owner's mode along.
 */
class AspectModeConfirmRunnable implements Runnable {

    /** The task that created this runnable. */
    final DismissTimerTask owner;

    AspectModeConfirmRunnable(DismissTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Persist is true, so the mode also applies to videos started later.
        ChannelsActivity.applySelection(owner.dialog.activity,
                owner.mode, true);
    }
}
