package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.widget.TextView;

class ChannelsEnterKeyListener implements TextView.OnEditorActionListener {

    ChannelsEnterKeyListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || i != 0 || keyEvent.getKeyCode() != 66) {
            return false;
        }
        return true;
    }

    final ChannelsActivity activity;
}
