/*
 * Forwards every click on the view it is attached to to the activity's onActionButtonClick.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class ChannelsClickListener implements View.OnClickListener {

    final ChannelsActivity activity;

    ChannelsClickListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionButtonClick();
    }
}
