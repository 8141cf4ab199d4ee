/*
 * Lets the given AlertDialog be shown later, on whichever thread runs this Runnable, by calling
 * its show().
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;

// Shows a dialog of the channels screen
class ChannelsDialogShowRunnable implements Runnable {
    
    final ChannelsActivity activity;
    final AlertDialog dialog;

    ChannelsDialogShowRunnable(ChannelsActivity activity, AlertDialog dialog) {
        
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        
        this.dialog.show();
    }
}
