package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class NoOpClickListener3 implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    NoOpClickListener3(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
