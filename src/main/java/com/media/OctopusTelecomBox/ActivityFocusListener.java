/*
 * Implements a focus change listener bound to a ChannelsActivity whose callback is empty, so focus
 * changes on attached views trigger nothing.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

// Focus change listener that ignores focus changes.
class ActivityFocusListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;
    ActivityFocusListener(final ChannelsActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        
    }
}
