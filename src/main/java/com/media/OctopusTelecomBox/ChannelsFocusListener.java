/*
 * Calls ChannelsActivity.handleFocusLost when the watched view loses focus. Gaining focus is
 * ignored.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class ChannelsFocusListener implements View.OnFocusChangeListener {

    final ChannelsActivity activity;

    ChannelsFocusListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ChannelsActivity.handleFocusLost(activity);
        }
    }
}
