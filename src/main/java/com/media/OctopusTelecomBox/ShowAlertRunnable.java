package com.media.OctopusTelecomBox;

import android.app.AlertDialog;

/**
 * Shows the alert dialog it holds when run, for example after being posted to the UI thread.
 */
class ShowAlertRunnable implements Runnable {

    final ChannelsActivity activity;
    final AlertDialog dialog;

    ShowAlertRunnable(ChannelsActivity channelsActivity, AlertDialog alertDialog) {
        activity = channelsActivity;
        dialog = alertDialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
