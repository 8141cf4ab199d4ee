package com.media.OctopusTelecomBox;

import android.view.View;

/**
 * A focus change listener for the channels activity that does nothing.
 */
class ChannelsEmptyFocusListener implements View.OnFocusChangeListener {

    /** The channels activity (unused). */
    final ChannelsActivity activity;

    ChannelsEmptyFocusListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    /**
     * Focus changes on the channels screen are deliberately ignored; the activity is kept but
     * never read.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Intentionally empty
    }
}
