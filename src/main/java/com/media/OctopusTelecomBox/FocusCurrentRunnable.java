package com.media.OctopusTelecomBox;

/**
 * Requests focus on the focus target of the owner's channels activity.
 */
class FocusCurrentRunnable implements Runnable {

    /** The callback holding the channels activity. */
    final ChannelsRefreshPoster owner;

    FocusCurrentRunnable(ChannelsRefreshPoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getFocusTarget(this.owner.activity).requestFocus();
    }
}
