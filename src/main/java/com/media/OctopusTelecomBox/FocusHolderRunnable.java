/*
 * Moves input focus to the activity's focus target, reached through the ChannelsDelayedPoster's
 * activity, whenever the runnable is run.
 */
package com.media.OctopusTelecomBox;

class FocusHolderRunnable implements Runnable {
    final ChannelsDelayedPoster holder;

    FocusHolderRunnable(ChannelsDelayedPoster channelsDelayedPoster) {
        this.holder = channelsDelayedPoster;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChannelsActivity.getFocusTarget(this.holder.activity).requestFocus();
    }
}
