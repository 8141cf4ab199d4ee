/*
 * AudioTrackDialog subclass that applies a chosen track to ChannelsActivity. If a dialog holder is
 * given, it first schedules a TrackChangeDismissTask on a new Timer 200 ms later. Then, for any
 * index other than -1, it applies the track according to the activity's trackType and plays the
 * current channel again.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.media.MediaPlayer;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;

class TrackChangeHandler extends AudioTrackDialog {
	final ChannelsActivity activity;

	TrackChangeHandler(ChannelsActivity activity, Context context, MediaPlayer mediaPlayer, int i, DialogHolder dialogHolder) {
		super(context, mediaPlayer, i, dialogHolder);
		this.activity = activity;
	}

	@Override
	public void onTrackSelected(DialogHolder dialogHolder, final int i) {
		if (dialogHolder != null) {
			Timer timer = new Timer();
			timer.schedule(new TrackChangeDismissTask(this, dialogHolder, timer), 200);
		}
		switch (activity.trackType) {
			case 3:
				// For trackType 3 the stored index is reset to -1 first, so picking -1 leaves it
				// cleared.
				ChannelsActivity.setTrackIndex(activity, -1);
				break;
			default:
				break;
		}
		if(i != -1) {
			try {
				switch (activity.trackType) {
					case 1:
					case 2:
						ChannelsActivity.restartWithTrack(activity, ChannelsActivity.getChannel(activity), 0, i);
						break;
					case 3:
						ChannelsActivity.setTrackIndex(activity, i);
						if (ChannelsActivity.controlFlag != 0) {
							ChannelsActivity.restartWithTrack(activity, ChannelsActivity.getChannel(activity), 0, i);
						}
						break;
				}
				// Any exception from restarting or playing is swallowed.
				ChannelsActivity.playChannel(activity, ChannelsActivity.getCurrentChannel(activity));
			} catch (Exception e) {
			}
		}
	}
}
