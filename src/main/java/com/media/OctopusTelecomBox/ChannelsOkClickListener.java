/*
 * On a dialog button click, reads the activity's selected item and passes it back to the
 * activity's applySelection.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class ChannelsOkClickListener implements DialogInterface.OnClickListener {

    final ChannelsActivity activity;

    ChannelsOkClickListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelsActivity.applySelection(activity, ChannelsActivity.getSelectedItem(activity));
    }
}
