/*
 * Handler callback that starts playback when a message with what code 1 carries a MediaPlayer and
 * the activity still has playback pending. The pending flag is cleared before playback starts, so
 * a repeated message does not start it twice.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler implements Handler.Callback{
	final ChannelsActivity activity;
	PlayerMessageHandler(ChannelsActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		boolean processed = true;
		switch (msg.what) {
		case 1:
			MediaPlayer p = (MediaPlayer)msg.obj;
			if ((p != null) && ChannelsActivity.isPlaybackPending(activity)) {
				ChannelsActivity.setPlaybackPending(activity, false);
				ChannelsActivity.startPlayback(activity, p);
			}
			break;
		// Any other what code returns false, so the Handler's own handleMessage can process it.
		default: processed =  false;
		}
		return processed;
	}
}
