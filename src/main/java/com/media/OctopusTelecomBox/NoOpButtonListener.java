package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class NoOpButtonListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    NoOpButtonListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
