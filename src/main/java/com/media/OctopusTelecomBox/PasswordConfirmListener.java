package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.OctopusTelecomBox.service.Channel;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	
	final ChannelsActivity activity;
	final View view;
	final StringBuilder codeBuilder;
	final Channel channel;

	PasswordConfirmListener(ChannelsActivity channelsActivity, View view2, StringBuilder builder, Channel ch) {
		activity = channelsActivity;
		view = view2;
		codeBuilder = builder;
		channel = ch;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText input = (EditText)view.findViewById(R.id.password);
		codeBuilder.append(input.getText().toString().trim());
		if(codeBuilder.toString().equals("")) {
			AppSettings2.showMessage(activity, activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
		} else {
			ChannelsActivity.setParentalCode(activity, codeBuilder.toString());
			ChannelsActivity.setPendingChannelId(activity, channel.getChannelId());
			activity.openChannel(ChannelsActivity.getPendingStream(activity), channel.getEndTime(), channel.isFavorite(), ChannelsActivity.getPendingExtras(activity));
		}
	}

}
