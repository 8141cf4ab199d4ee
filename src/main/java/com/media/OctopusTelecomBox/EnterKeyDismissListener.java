package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Inner DialogInterface.OnKeyListener for ChannelsActivity
class EnterKeyDismissListener implements DialogInterface.OnKeyListener {

    final ChannelsActivity activity;

    EnterKeyDismissListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Enter or D-pad center, on key release
        if (keyCode == 66 || keyCode == 23) {

            if (event.getAction() != 1 || event.isCanceled()) {
                return false;
            }

            ChannelsActivity.getTrackSelector(this.activity).setParameters(
                ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().setEnabled(false).build());
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
