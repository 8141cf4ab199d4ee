/*
 * Track dialog used when switching channels. On a choice it schedules the parent holder's
 * dismissal 200 ms later on a Timer and clears the activity's track index. For a real choice it
 * then stores the new index and applies the activity's track info.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Timer;

// Subclass of AudioTrackDialog for channel switching.
// Schedules disposal of the parent holder and applies the selected track index.
class ChannelSwitchPlayer extends AudioTrackDialog {
    final ChannelsActivity activity;
    ChannelSwitchPlayer(final ChannelsActivity act, Context context, final MediaPlayer au, final int indx, final com.media.OctopusTelecomBox.service.DialogHolder holder) {
        super(context, au, indx, holder);
        activity = act;
    }

    @Override
    public void onTrackSelected(final com.media.OctopusTelecomBox.service.DialogHolder parent, int id) {
        if (parent!=null) {
            final Timer t = new Timer();
            t.schedule(new DismissDialogTask(this, parent, t), 200);
        }
        //reset the selection first
        ChannelsActivity.setTrackIndex(activity, -1);
        // An id of -1 leaves the index cleared at -1. Any exception from storing or applying the
        // track is swallowed, so the callback always returns normally.
        if (id!=-1) {
               try {
                   ChannelsActivity.setTrackIndex(activity, id);
                   ChannelsActivity.applyTrackInfo(activity, ChannelsActivity.getTrackInfo(activity));
               } catch (Exception e) {}
        }
    }
}
