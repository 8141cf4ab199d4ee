/*
 * Process-wide holder of the last playback position for one channel. The position is saved through
 * the attached ChannelsActivity: setProgress records the pair, and save passes it on with the
 * activity's time base plus offset, then clears it. Without an activity set, save does nothing and
 * keeps the pair.
 */
package com.media.OctopusTelecomBox.service;

import com.media.OctopusTelecomBox.ChannelsActivity;

public class ProgressTracker {
    private static ProgressTracker ourInstance;
    private ChannelsActivity activity;
    private int channelId;
    private long position;

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static ProgressTracker getInstance() {
        if (ourInstance == null) {
            ProgressTracker.ourInstance = new ProgressTracker();
        }
        return ProgressTracker.ourInstance;
    }

    ProgressTracker() {
        this.activity = null;
        this.reset();
    }

    public void reset() {
        this.channelId = -1;
        this.position = 0L;
    }

    public void setProgress(final int channelId, final long position) {
        this.channelId = channelId;
        this.position = position;
    }

    public void setActivity(final ChannelsActivity activity) {
        this.activity = activity;
    }

    public void save(final boolean b) {
        if (this.activity != null) {
            // A channel of -1 or a position of 0 counts as nothing to save, but the pair is still
            // reset below.
            if (this.channelId != -1 && this.position != 0L) {
                this.activity.saveProgress(this.channelId, this.position, this.activity.getTimeBase() + this.activity.getTimeOffset(), b);
            }
            this.reset();
        }
    }
}
