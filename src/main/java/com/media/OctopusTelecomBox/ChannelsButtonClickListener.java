package com.media.OctopusTelecomBox;

import android.view.View;

/**
 * Shows the channel list when the button is clicked.
 */
class ChannelsButtonClickListener implements View.OnClickListener {

    /** The channels activity that shows the channel list. */
    final ChannelsActivity activity;

    /**
     * @param activity the channels activity
     */
    ChannelsButtonClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showChannelList();
    }
}
