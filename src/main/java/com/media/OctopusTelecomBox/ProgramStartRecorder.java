/*
 * Runs after a channel refresh: it restores focus, records the day start of the selected program
 * keyed by its end time, refreshes the guide and then the views.
 */
package com.media.OctopusTelecomBox;

import java.util.Date;

class ProgramStartRecorder implements Runnable {
    final ChannelsRefreshRunnable owner;

    ProgramStartRecorder(ChannelsRefreshRunnable owner2) {
        this.owner = owner2;
    }

    public void run() {
        ChannelsActivity.getFocusView(this.owner.activity).requestFocus();
        if (ChannelsActivity.getSelectedProgram(this.owner.activity) != null) {
            // Start time is in seconds, and multiplying by 1000L gives milliseconds, so 90 becomes
            // 90000.
            long f = ChannelsActivity.getSelectedProgram(this.owner.activity).getStartTime() * 1000L;
            if (!ChannelsActivity.getDayStarts(this.owner.activity).containsKey(ChannelsActivity.getSelectedProgram(this.owner.activity).getEndTime())) {
                // A zero or negative start time falls back to the current time.
                if (f <= 0) {
                    f = System.currentTimeMillis();
                }
                // The stored value is the day-truncated time, converted back to seconds; an
                // existing entry for the same end time is kept.
                ChannelsActivity.getDayStarts(this.owner.activity).put(ChannelsActivity.getSelectedProgram(this.owner.activity).getEndTime(), Long.valueOf(AppUtils.truncateToDay(new Date(f)).getTime() / 1000));
            }
            ChannelsActivity.updateGuide(this.owner.activity);
        }
        this.owner.activity.updateViews();
    }
}
