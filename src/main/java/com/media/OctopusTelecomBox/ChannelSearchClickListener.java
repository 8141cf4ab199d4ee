/*
 * Handles the confirm button of a channel number dialog. The trimmed text is looked up through the
 * activity's findChannel and, when a channel matches, the activity switches to that channel's id.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.widget.EditText;

import com.media.OctopusTelecomBox.service.Channel;

class ChannelSearchClickListener implements DialogInterface.OnClickListener {
	final EditText searchField;
	final ChannelsActivity activity;
	ChannelSearchClickListener(ChannelsActivity activity, EditText searchField) {
		this.activity = activity;
		this.searchField = searchField;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = searchField.getText().toString().trim();
		Channel channel = activity.findChannel(number);
		// An unmatched number leaves the current channel unchanged and shows no message.
		if (channel != null)
		{
			ChannelsActivity.switchToChannel(activity, channel.getChannelId());
		}
	}
}
