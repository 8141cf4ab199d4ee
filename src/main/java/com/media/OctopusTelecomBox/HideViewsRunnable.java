/*
 * Hides the activity's info, EPG, progress, controls and status views together by setting each of
 * them to GONE.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class HideViewsRunnable implements Runnable {

    final ChannelsActivity activity;

    HideViewsRunnable(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void run() {
        ChannelsActivity.getInfoView(activity).setVisibility(View.GONE);
        ChannelsActivity.getEpgView(activity).setVisibility(View.GONE);
        ChannelsActivity.getProgressView(activity).setVisibility(View.GONE);
        ChannelsActivity.getControlsView(activity).setVisibility(View.GONE);
        ChannelsActivity.getStatusView(activity).setVisibility(View.GONE);
    }
}
