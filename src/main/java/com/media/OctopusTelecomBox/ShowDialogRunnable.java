/*
 * Shows the stored AlertDialog when run, so showing can be posted to run later on another thread.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	final ChannelsActivity activity;
	final AlertDialog dialog;

	ShowDialogRunnable(ChannelsActivity channels, AlertDialog alertDialog) {
		this.activity = channels;
		this.dialog = alertDialog;
	}

	@Override
	public void run() {
		this.dialog.show();
	}
}
