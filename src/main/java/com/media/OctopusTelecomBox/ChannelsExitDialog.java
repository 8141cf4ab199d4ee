/*
 * Confirmation dialog whose OK handling stops playback and then finishes the channels activity.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;

class ChannelsExitDialog extends ConfirmDialogBuilder {

    ChannelsExitDialog(ChannelsActivity channelsActivity, Context context, int i) {
        super(context, i);
        this.activity = channelsActivity;
    }

    @Override
    public void onConfirm() {
        // Playback is stopped before finish is requested, while the activity is still running.
        this.activity.stopPlayback();
        this.activity.finish();
    }

    final ChannelsActivity activity;
}
