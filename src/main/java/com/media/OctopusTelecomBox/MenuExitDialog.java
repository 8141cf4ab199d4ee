/*
 * Confirmation dialog for leaving the app: on confirm it stops playback first and then finishes
 * the channels activity, reached through the owning cancel listener.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;

class MenuExitDialog extends ConfirmDialogBuilder {
	final  ChannelsCancelListener owner;
	MenuExitDialog(ChannelsCancelListener owner, Context context,  int titleId) {
		super(context, titleId);
		this.owner = owner;
	}
	@Override
	public void onConfirm() {
		owner.activity.stopPlayback();
		owner.activity.finish();
	}
}
