/*
 * Dialog click listener whose onClick body is empty, so a click causes no action of its own.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class NoOpChannelsDialogListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    NoOpChannelsDialogListener(ChannelsActivity activity2) {
        this.activity = activity2;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
