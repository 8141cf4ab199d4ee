/*
 * Checked-state listener tied to a ChannelsActivity whose callback is empty, so toggling an
 * attached CompoundButton does nothing beyond the button's own state change.
 */
package com.media.OctopusTelecomBox;

import android.widget.CompoundButton;

// Listener for checkbox state changes; ignores them.
class CheckChangeListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final ChannelsActivity activity;
    CheckChangeListener(final ChannelsActivity act) {
        activity = act;
    }
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        
    }
}
