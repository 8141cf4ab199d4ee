package com.media.OctopusTelecomBox;

import android.view.View;

/**
 * Toggles fullscreen mode on click, but only while playback is visible.
 */
class ToggleClickListener implements View.OnClickListener {

    /** The channels activity to toggle fullscreen on. */
    final ChannelsActivity activity;

    ToggleClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isPlaybackVisible()) {
            ChannelsActivity.toggleFullscreen(this.activity);
        }
    }
}
