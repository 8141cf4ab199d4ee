/*
 * Refreshes the activity's progress once a second by reposting itself on the activity's handler.
 * stop sets the flag that run checks and removes any queued run, which ends the loop.
 */
package com.media.OctopusTelecomBox;

class ProgressUpdater implements Runnable {
    final ChannelsActivity activity;
    private boolean stopped;

    ProgressUpdater(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void run() {
        if (!this.stopped) {
            ChannelsActivity.refreshProgress(this.activity);
            ChannelsActivity.getHandler(this.activity).postDelayed(this, 1000);
        }
    }

    public void stop() {
        this.stopped = true;
        ChannelsActivity.getHandler(this.activity).removeCallbacks(this);
    }
}
