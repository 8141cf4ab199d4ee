/*
 * Adapts the aspect-ratio dialog to the channels screen. Each highlighted position goes straight
 * to ChannelsActivity.applySelection with false. A confirmed position goes to a DismissTimerTask
 * on a new Timer, which fires once after 300 ms.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;

// The channels screen's aspect-ratio dialog: a chosen mode is shown at once and kept once confirmed
class ChannelsAspectRatioDialog extends AspectRatioDialog {

    final ChannelsActivity activity;

    ChannelsAspectRatioDialog(ChannelsActivity activity, Context context, DialogHolder holder, int type) {
        super(context, holder, type);
        this.activity = activity;
    }

    @Override
    public void onRatioSelected(DialogHolder holder, int position) {
        ChannelsActivity.applySelection(this.activity, position, false);
    }

    @Override
    public void onRatioConfirmed(DialogHolder holder, int position) {
        // With a null holder nothing is scheduled, so a confirmed position is dropped rather than
        // handed to the timer task.
        if (holder != null) {
            Timer timer = new Timer();
            timer.schedule(
                new DismissTimerTask(this, holder, timer, position),
                300L
            );
        }
    }
}
