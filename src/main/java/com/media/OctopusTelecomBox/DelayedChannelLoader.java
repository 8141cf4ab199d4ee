package com.media.OctopusTelecomBox;

/**
 * Confirms the chosen aspect ratio on the channels activity of the owning task, passing the
 * owner's value along.
 */
class DelayedChannelLoader implements Runnable {

    /** The task that created this runnable. */
    final DismissTimerTask owner;

    DelayedChannelLoader(DismissTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.applySelection(owner.outerActivity.activity,
                owner.delayMillis, true);
    }
}
