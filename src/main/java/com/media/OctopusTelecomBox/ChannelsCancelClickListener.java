/*
 * Dialog button listener that keeps its ChannelsActivity but does nothing when clicked.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class ChannelsCancelClickListener implements DialogInterface.OnClickListener {

    final ChannelsActivity activity;

    ChannelsCancelClickListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
