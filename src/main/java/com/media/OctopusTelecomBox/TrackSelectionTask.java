/*
 * Applies a track choice on whichever player the activity is using. With ExoPlayer active, it
 * changes renderer 1 through the activity's DefaultTrackSelector: it disables the renderer,
 * restores it, or overrides the chosen track in a group. Otherwise it hands the track index to
 * TrackHelper for the MediaPlayer. Each constructor fills only its own player's fields, and run
 * checks the activity's player flag rather than which constructor built the task.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.media.OctopusTelecomBox.utils.TrackHelper;

class TrackSelectionTask implements Runnable {
	private MediaPlayer mediaPlayer;
	private SimpleExoPlayer exoPlayer;
	private int groupIndex;
	private int trackIndex;
	final ChannelsActivity activity;
	TrackSelectionTask(ChannelsActivity activity, SimpleExoPlayer p, int trackGroup, int trackIndex) {
		this.activity = activity;
		mediaPlayer = null;
		groupIndex = trackGroup;
		this.trackIndex = trackIndex;
		exoPlayer = p;
	}
	/**
	 * MediaPlayer form; groupIndex -1 keeps the override branch from running if the activity
	 * reports ExoPlayer in use.
	 */
	TrackSelectionTask(ChannelsActivity activity, MediaPlayer p, int trackIndex) {
		this.activity = activity;
		mediaPlayer = p;
		groupIndex = -1;
		this.trackIndex = trackIndex;
		exoPlayer = null;
	}
	@Override
	public void run() {
		if (ChannelsActivity.isExoPlayerUsed(activity)) {
			// With no track selector yet, the task does nothing.
			if (ChannelsActivity.getTrackSelector(activity) == null) return;
			// -3/-3 switches renderer 1 off, -2/-2 restores its default selection
			if ((groupIndex == -3) && (trackIndex == -3)) {
				// Disabling comes first and clearing overrides second, each as a separate
				// setParameters call built on the parameters current at that moment.
				ChannelsActivity.getTrackSelector(activity).setParameters(ChannelsActivity.getTrackSelector(activity).buildUponParameters().setRendererDisabled(1, true));
				ChannelsActivity.getTrackSelector(activity).setParameters(ChannelsActivity.getTrackSelector(activity).buildUponParameters().clearSelectionOverrides(1));
			}
			else if ((groupIndex == -2) && (trackIndex == -2)) {
				ChannelsActivity.getTrackSelector(activity).setParameters(ChannelsActivity.getTrackSelector(activity).buildUponParameters().setRendererDisabled(1, false));
				ChannelsActivity.getTrackSelector(activity).setParameters(ChannelsActivity.getTrackSelector(activity).buildUponParameters().clearSelectionOverrides(1));
			} else {
				// An override needs real indices and mapped track info; for example, group 0 with
				// track 2 re-enables renderer 1 and selects track 2 of group 0 among renderer 1's
				// track groups. Any -1 index or missing info leaves the selection unchanged.
				if ((groupIndex != -1) && (trackIndex != -1) && (ChannelsActivity.getTrackSelector(activity).getCurrentMappedTrackInfo() != null)) {
					ChannelsActivity.getTrackSelector(activity).setParameters(ChannelsActivity.getTrackSelector(activity).buildUponParameters().setRendererDisabled(1, false));
					DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
					TrackGroupArray trackGroup = ChannelsActivity.getTrackSelector(activity).getCurrentMappedTrackInfo().getTrackGroups(1);
					ChannelsActivity.getTrackSelector(activity).setParameters(ChannelsActivity.getTrackSelector(activity).buildUponParameters().setSelectionOverride(1, trackGroup, selectionOverride));
				}
			}
			// The MediaPlayer path below is skipped whenever ExoPlayer is in use, even when a
			// MediaPlayer was supplied.
			return;
		}
		if (mediaPlayer != null) {
			TrackHelper.getInstance().selectTrack(mediaPlayer, trackIndex);
		}
	}
}
