/*
 * Check-change listener that holds its ChannelsActivity and ignores every checked-state change.
 */
package com.media.OctopusTelecomBox;

import android.widget.CompoundButton;

class ChannelsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ChannelsActivity activity;

    ChannelsCheckChangeListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { }
}
