/*
 * Editor action listener for a channels screen text field; it consumes a plain Enter key press and
 * does nothing else with it.
 */
package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChannelsEnterKeyListener implements TextView.OnEditorActionListener {

    ChannelsEnterKeyListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true only for a non-null Enter key event with IME_NULL; soft keyboard actions
        // have no event and return false.
        if (keyEvent == null || actionId != EditorInfo.IME_NULL || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        return true;
    }

    final ChannelsActivity activity;
}
