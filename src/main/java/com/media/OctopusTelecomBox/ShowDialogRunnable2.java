package com.media.OctopusTelecomBox;

import android.app.AlertDialog;

class ShowDialogRunnable2 implements Runnable {

    final ChannelsActivity activity;
    final AlertDialog dialog;

    ShowDialogRunnable2(ChannelsActivity channelsActivity, AlertDialog alertDialog) {
        activity = channelsActivity;
        dialog = alertDialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
