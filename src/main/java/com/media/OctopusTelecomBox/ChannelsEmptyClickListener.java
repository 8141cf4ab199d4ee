/*
 * Dialog click listener holding a ChannelsActivity; its onClick has an empty body.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class ChannelsEmptyClickListener implements DialogInterface.OnClickListener {

    final ChannelsActivity activity;

    ChannelsEmptyClickListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
