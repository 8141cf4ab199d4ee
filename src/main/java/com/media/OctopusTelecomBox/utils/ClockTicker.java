/*
 * Refreshes a ClockView's text from the current time once a second, reposting itself on the view's
 * handler until the view reports it is detached.
 */
package com.media.OctopusTelecomBox.utils;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ClockTicker implements Runnable {
	final ClockView clockView;

	ClockTicker(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public void run() {
		if (!ClockView.isDetached(clockView)) {
			clockView.calendar.setTimeInMillis(System.currentTimeMillis());
			clockView.setText(DateFormat.format(clockView.format,
					clockView.calendar));

			clockView.invalidate();

			long now = SystemClock.uptimeMillis();

			// Rounds up to the next whole second of uptime: at 12340 ms, next is 13000.
			long next = now + (1000 - now % 1000);

			ClockView.getTickHandler(clockView).postAtTime(
					ClockView.getTickRunnable(clockView), next);
		}
	}
}
