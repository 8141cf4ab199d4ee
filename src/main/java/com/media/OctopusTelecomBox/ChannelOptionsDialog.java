package com.media.OctopusTelecomBox;

import android.content.Context;

class ChannelOptionsDialog extends ConfirmDialogBuilder {
	final  ChannelsCancelListener owner;
	ChannelOptionsDialog(ChannelsCancelListener owner, Context context,  int theme) {
		super(context, theme);
		this.owner = owner;
	}
	@Override
	public void onConfirm() {
		owner.activity.stopPlayback();
		owner.activity.finish();
	}
}
