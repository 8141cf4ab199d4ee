package com.media.OctopusTelecomBox;

import android.view.View;

/**
 * A focus change listener for the channels activity that does nothing.
 */
class ChannelsFocusListener3 implements View.OnFocusChangeListener {

    /** The channels activity (unused). */
    final ChannelsActivity activity;

    ChannelsFocusListener3(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Intentionally empty
    }
}
