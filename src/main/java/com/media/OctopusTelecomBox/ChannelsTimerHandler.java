/*
 * Handler callback that commits the number typed so far when message 1 arrives, then clears the
 * typing state.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.os.Message;

class ChannelsTimerHandler implements Handler.Callback {

    ChannelsTimerHandler(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Message 1: the input-active flag is cleared, any pending input runnable is re-posted
            // after 1000 ms, and the current input is applied. Value and length are then zeroed
            // and the display refreshed, so the next keypress starts a fresh number; other codes
            // return false for other handlers.
            case 1:
                ChannelsActivity.setInputActive(this.activity, false);
                if (ChannelsActivity.getInputRunnable(this.activity) != null) {
                    ChannelsActivity.getHandler(this.activity).postDelayed(ChannelsActivity.getInputRunnable(this.activity), 1000L);
                }
                ChannelsActivity.applyInput(this.activity, ChannelsActivity.getInput(activity));
                ChannelsActivity.setInputValue(this.activity, 0L);
                ChannelsActivity.setInputLength(this.activity, 0);
                ChannelsActivity.refreshInput(this.activity);
                return true;
            default:
                return false;
        }
    }

    final ChannelsActivity activity;
}
