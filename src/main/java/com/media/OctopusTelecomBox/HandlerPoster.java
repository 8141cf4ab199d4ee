/*
 * Whatever thread runs it, this posts a FocusChannelRunnable wrapping itself onto playHandler. The
 * focus work then runs on that handler's thread and reaches the activity through this object.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class HandlerPoster implements Runnable {
	
	final ChannelsActivity activity;
	final Handler playHandler;
	

	HandlerPoster(ChannelsActivity channelsActivity, Handler handler) {
		activity = channelsActivity;
		playHandler = handler;
		
	}

	@Override
	public void run() {
		playHandler.post(new FocusChannelRunnable(this));
	}
	

}
