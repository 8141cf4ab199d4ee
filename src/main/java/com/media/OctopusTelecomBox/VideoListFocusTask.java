package com.media.OctopusTelecomBox;

import android.os.Handler;

// Moves the focus to the file list of the VOD file dialog.
class VideoListFocusTask implements Runnable {
	final VodFileDialog dialog;
	final Handler handler;

	VideoListFocusTask(VodFileDialog dialog, Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Posted so that requestFocus runs on the handler's thread, even when run() is called from
		// another thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				VodFileDialog.getListView(dialog).requestFocus();
			}
		});
	}
}
