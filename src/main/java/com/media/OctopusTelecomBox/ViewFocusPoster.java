package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.view.View;

// Moves the focus to the VOD genres once they are loaded.
class ViewFocusPoster implements Runnable {
	final View focusTarget;
	final Handler handler;

	ViewFocusPoster(View focusTarget, Handler handler) {
		this.focusTarget = focusTarget;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The focus request runs on the handler's thread, not on the thread that calls run().
		this.handler.post(new ViewFocusRunnable(this));
	}
}
