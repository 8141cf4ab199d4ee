/*
 * A TextView that shows the current time, using a 24-hour or 12-hour pattern chosen from the
 * system setting. Attaching to a window registers a settings observer and starts a ClockTicker.
 * The ticker reads calendar and format from this view and reposts itself through tickHandler each
 * second. Detaching unregisters the observer and sets detached, so the ticker stops reposting. Any
 * change under system settings reselects the format, which shows on the next tick. The static
 * accessors give ClockTicker and SettingsObserver access to private state.
 */
package com.media.OctopusTelecomBox.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class ClockView extends TextView {

	/**
	 * ClockTicker checks this before each tick; once it is true, the tick chain ends without
	 * scheduling another run.
	 */
	private boolean detached = false;
	private Handler tickHandler;
	private Runnable tickRunnable;
	private SettingsObserver settingsObserver;
	private static final String FORMAT_24H = decodeChars(prepareChars("&\"pK\030"));
	private static final String FORMAT_12H = decodeChars(prepareChars("%s'KU,("));
	Calendar calendar;
	String format;

	public ClockView(Context context) {
		super(context);
		init(context);
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void updateFormat() {
		if (is24Hour()) {
			format = FORMAT_24H;
		} else {
			format = FORMAT_12H;
		}
	}

	private void init(Context context) {
		context.getResources();
		if (calendar == null)
			calendar = Calendar.getInstance();
		settingsObserver = new SettingsObserver(this);
		updateFormat();
	}

	private boolean is24Hour() {
		return DateFormat.is24HourFormat(getContext());
	}

	@Override
	protected void onAttachedToWindow() {
		detached = false;
		super.onAttachedToWindow();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true,
				settingsObserver);
		// Each attach creates a fresh Handler and ticker, and the first run happens at once; every
		// run schedules the next one.
		tickHandler = new Handler();
		tickRunnable = new ClockTicker(this);
		tickRunnable.run();
	}

	private class SettingsObserver extends ContentObserver {
		final ClockView clockView;

		SettingsObserver(ClockView clockView) {
			super(new Handler());

			this.clockView = clockView;
		}

		@Override
		public void onChange(boolean selfChange) {
			ClockView.refreshFormat(clockView);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().getContentResolver().unregisterContentObserver(settingsObserver);
		detached = true;
	}

	static boolean isDetached(ClockView clockView) {
		return clockView.detached;
	}

	static void refreshFormat(ClockView clockView) {
		clockView.updateFormat();
	}

	static Handler getTickHandler(ClockView clockView) {
		return clockView.tickHandler;
	}

	static Runnable getTickRunnable(ClockView clockView) {
		return clockView.tickRunnable;
	}

	// Removes the XOR mask from an encoded string constant
	private static String decodeChars(char[] chars) {
		char ch;
		int index = 0;
		int length = chars.length;
		while (length > index) {
			ch = chars[index];
			// The key depends on the position modulo five, and index 4 takes the default key, so
			// index 7 uses the same key as index 2.
			switch (index % 5) {
			default:
				ch ^= 117;
				break;
			case 0:
				ch ^= 77;
				break;
			case 1:
				ch ^= 73;
				break;
			case 2:
				ch ^= 74;
				break;
			case 3:
				ch ^= 38;
				break;
			}
			chars[index] = ch;
			index++;
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(String strContent) {
		char[] arr = strContent.toCharArray();
		if (arr.length < 2) {
			arr[0] ^= 117;
		}
		return arr;
	}
}
