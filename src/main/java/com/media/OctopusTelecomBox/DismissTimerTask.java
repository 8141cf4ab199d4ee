package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DismissTimerTask extends TimerTask {

	final DelayedChannelListener outerActivity;
	final DialogHolder player;
	final Timer timer;
	final int delayMillis;

	DismissTimerTask(DelayedChannelListener delayedChannelListener,
			DialogHolder player, Timer timer, int delay) {
		outerActivity = delayedChannelListener;
		this.player = player;
		this.timer = timer;
		delayMillis = delay;
		
	}

	@Override
	public void run() {
		if(player.getDialog()!= null) {
			player.getDialog().dismiss();
		}
		timer.cancel();
		
		outerActivity.activity.runOnUiThread(new DelayedChannelLoader(this));
		
	}

}
