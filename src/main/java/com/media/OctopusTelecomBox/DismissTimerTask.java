/*
 * When the timer fires, this task closes any dialog held by the DialogHolder and cancels its Timer
 * so it never fires again. It then hands the follow-up to the UI thread through
 * AspectModeConfirmRunnable, which receives this task.
 */
package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DismissTimerTask extends TimerTask {

	final ChannelsAspectRatioDialog dialog;
	final DialogHolder dialogHolder;
	final Timer timer;
	final int mode;

	DismissTimerTask(ChannelsAspectRatioDialog dialog,
			DialogHolder dialogHolder, Timer timer, int mode) {
		this.dialog = dialog;
		this.dialogHolder = dialogHolder;
		this.timer = timer;
		this.mode = mode;
		
	}

	@Override
	public void run() {
		// The holder can be empty when the timer fires, so dismiss is called only on a dialog that
		// is present.
		if(dialogHolder.getDialog()!= null) {
			dialogHolder.getDialog().dismiss();
		}
		timer.cancel();
		
		// run() executes on the Timer's background thread, so the follow-up work is posted to the
		// activity's UI thread.
		dialog.activity.runOnUiThread(new AspectModeConfirmRunnable(this));
		
	}

}
