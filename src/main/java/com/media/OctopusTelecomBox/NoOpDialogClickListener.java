/*
 * Dialog button listener whose onClick does nothing. An AlertDialog still dismisses itself when
 * such a button is pressed.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final ChannelsActivity activity;

	NoOpDialogClickListener(ChannelsActivity channels) {
		this.activity = channels;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
	}
}
