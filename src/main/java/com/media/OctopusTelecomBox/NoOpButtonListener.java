/*
 * Dialog button listener that does nothing, so pressing the button only triggers the dialog's own
 * default dismissal.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class NoOpButtonListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    NoOpButtonListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
