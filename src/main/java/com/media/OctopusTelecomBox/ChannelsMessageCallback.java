package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles message 2 for the channels activity: hides the overlay views if
 * the overlay is visible, reschedules the seek runnable, seeks by the
 * accumulated number of seconds and resets the accumulated seek values.
 * Other messages are not handled.
 */
class ChannelsMessageCallback implements Handler.Callback {

    /** The channels activity reference used for view access. */
    final ChannelsActivity activity;

    /**
     * @param activity the channels activity
     */
    ChannelsMessageCallback(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (ChannelsActivity.getOverlayView(this.activity).getVisibility() == View.VISIBLE) {
                    ChannelsActivity.getHeaderView(this.activity).setVisibility(View.GONE);
                    ChannelsActivity.getOverlayView(this.activity).setVisibility(View.GONE);
                    ChannelsActivity.getFooterView(this.activity).setVisibility(View.GONE);
                    ChannelsActivity.getInfoView(this.activity).setVisibility(View.GONE);
                    ChannelsActivity.getBottomView(this.activity).setVisibility(View.GONE);
                }
                ChannelsActivity.setSeeking(this.activity, false);
                if (ChannelsActivity.getSeekRunnable(this.activity) != null) {
                    ChannelsActivity.getHandler(this.activity).postDelayed(ChannelsActivity.getSeekRunnable(this.activity), 1000L);
                }
                this.activity.seekTo(this.activity.getCurrentPosition()
                        + (ChannelsActivity.getSeekStep(this.activity) * 1000));
                ChannelsActivity.resetSeekTime(this.activity, 0L);
                ChannelsActivity.setSeekSteps(this.activity, 0);
                return true;
            default:
                return false;
        }
    }
}
