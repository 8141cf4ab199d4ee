/*
 * Track dialog used during playback. On a choice it schedules the parent holder's dismissal 200 ms
 * later on a Timer. Unless the id is -1, it selects that track on the activity's current media
 * player and applies the activity's track info.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Timer;

// Subclass of AudioTrackDialog for channel playback.
// Schedules disposal of the parent holder and applies the selected track.
class MediaPlayerTrackDialog extends AudioTrackDialog {
    final ChannelsActivity activity;
    MediaPlayerTrackDialog(final ChannelsActivity act, Context context, final MediaPlayer mediaPlayer, final int trackIndex, final com.media.OctopusTelecomBox.service.DialogHolder holder) {
        super(context, mediaPlayer, trackIndex, holder);
        activity = act;
    }

    @Override
    public void onTrackSelected(final com.media.OctopusTelecomBox.service.DialogHolder parent, int id) {
        if (parent!=null) {
            final Timer t = new Timer();
            t.schedule(new DismissDialogTask(this, parent, t), 200);
        }
        if (id!=-1) {
               try {
                   // Passes 0 and the chosen id to selectTrack. Unlike the channel-switch dialog,
                   // the stored track index is not reset first, and failures are swallowed.
                   ChannelsActivity.selectTrack(activity, ChannelsActivity.getMediaPlayer(activity), 0, id);
                   ChannelsActivity.applyTrackInfo(activity, ChannelsActivity.getTrackInfo(activity));
               } catch (Exception e) {}
        }
    }
}
