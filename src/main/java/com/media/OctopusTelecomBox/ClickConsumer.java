package com.media.OctopusTelecomBox;

import android.view.View;

/**
 * A click listener that consumes click events without performing any action.
 */
class ClickConsumer implements View.OnClickListener {

    /** The channels activity (unused). */
    final ChannelsActivity activity;

    ClickConsumer(ChannelsActivity activity) {
        this.activity = activity;
    }

    /**
     * Setting this listener keeps the view clickable, but a click has no effect.
     */
    @Override
    public void onClick(View v) {
        // Intentionally empty - this view should not respond to clicks
    }
}
