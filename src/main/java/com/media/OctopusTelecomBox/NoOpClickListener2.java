package com.media.OctopusTelecomBox;

import android.view.View;

/**
 * A click listener that consumes click events without performing any action.
 */
class NoOpClickListener2 implements View.OnClickListener {

    /** The channels activity (unused). */
    final ChannelsActivity activity;

    NoOpClickListener2(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty - this view should not respond to clicks
    }
}
