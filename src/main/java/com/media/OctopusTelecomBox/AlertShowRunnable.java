/*
 * Wraps an already built dialog so it can be shown later from a posted task; running it only calls
 * show on that dialog.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;

class AlertShowRunnable implements Runnable {
    AlertShowRunnable(ChannelsActivity channelsActivity, AlertDialog alertDialog) {
        this.activity = channelsActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        this.dialog.show();
    }

    final ChannelsActivity activity;
    final AlertDialog dialog;
}
