/*
 * Shows short text messages in one TextView and hides them with a fade after a delay. The view and
 * context are static, so each new instance replaces the ones used by every instance. Each instance
 * owns a MessageHandler, and its MSG_HIDE message triggers hiding. show cancels any pending hide,
 * while showFor cancels the pending hide and schedules a new one. The public static flag rises by
 * one for each instance built while BaseActivity.isReceiverActive is true, and it changes
 * behaviour here and in the comparator and JSON helpers.
 */
package com.media.OctopusTelecomBox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.BaseActivity;
import com.media.OctopusTelecomBox.R;

public class MessageOverlay {
	private static TextView messageView;
	private static final int SHORT_DELAY_MS = 5 * 100;
	private static final int LONG_DELAY_MS = 5 * 800;
	/**
	 * Created on the constructing thread, so hides run on that thread's looper.
	 */
	private Handler handler = new MessageHandler();
	private static Context appContext;
	public static int flag = 0;
	private static final int MSG_HIDE = 4;
	private int state = 0;
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	private static final int MODE_THREE = 3;
	private static final int ONE_HOUR_MS = 60 * 60000;
	private static final String[] literals = new String[] {
			decodeChars(prepareChars("&t2\006b")),
			decodeChars(prepareChars("&t2\016")),
			decodeChars(prepareChars("$x:")),
			decodeChars(prepareChars("#x;")) };
	private Activity activity;

	public MessageOverlay(TextView messageView, Context appContext,
			Activity activity) {
		MessageOverlay.messageView = messageView;
		MessageOverlay.appContext = appContext;
		this.activity = activity;
		if (BaseActivity.isReceiverActive) {
			flag++;
		}
	}

	private static void hideMessage() {
		// The view fades only if it is visible, and it ends INVISIBLE either way, so it keeps its
		// layout space.
		if (messageView.getVisibility() == View.VISIBLE) {
			messageView.startAnimation(AnimationUtils.loadAnimation(appContext,
					android.R.anim.fade_out));
		}
		messageView.setVisibility(View.INVISIBLE);
	}

	public void hideAfter(int delayMs) {
		handler.sendEmptyMessageDelayed(MSG_HIDE, delayMs);
	}

	public void show(String message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		handler.removeMessages(MSG_HIDE);
	}

	public void showFor(String message, int delayMs) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		handler.removeMessages(MSG_HIDE);
		// Pending hides are removed first, so only the newest delay applies: showFor(a, 4000) then
		// showFor(b, 500) hides b after 500 ms.
		handler.sendEmptyMessageDelayed(MSG_HIDE, delayMs);
	}

	public void showAspectMode(int aspectMode) {
		// While flag is set, each case falls through to the next one
		switch (aspectMode) {
		// Values outside 0 to 9 match no case and show nothing. With flag set, each message
		// replaces the last at once, so only the final one stays visible.
		case 0:
			showFor(AppUtils.getStringResource(appContext, R.string.surface_best_fit),
					SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 1:
			showFor(AppUtils.getStringResource(appContext, R.string.surface_fit_horizontal),
					SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 2:
			showFor(AppUtils.getStringResource(appContext, R.string.surface_fit_vertical),
					SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 3:
			showFor(AppUtils.getStringResource(appContext, R.string.surface_fill),
					SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 4:
			// The cases run in the order 4, 6, 7, 5, so with flag set, mode 4 shows literals[3],
			// [2], [0] and then [1].
			showFor(literals[3], SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 6:
			showFor(literals[2], SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 7:
			showFor(literals[0], SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 5:
			showFor(literals[1], SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 8:
			showFor(
					AppUtils.getStringResource(appContext, R.string.surface_original),
					SHORT_DELAY_MS);
			if (flag == 0)
				return;
		case 9:
			showFor(AppUtils.getStringResource(appContext, R.string.surface_133),
					SHORT_DELAY_MS);

		}
	}

	public void showBriefly(String message) {
		showFor(message, SHORT_DELAY_MS);
	}

	public void hideNow() {
		hideAfter(0);
	}

	// Removes the XOR mask from an encoded string constant
	private static String decodeChars(char[] chars) {
		char ch;
		int index = 0;
		int length = chars.length;
		while (length > index) {
			ch = chars[index];
			switch (index % 5) {
			default:
				ch ^= 82;
				break;
			case 0:
				ch ^= 23;
				break;
			case 1:
				ch ^= 66;
				break;
			case 2:
				ch ^= 8;
				break;
			case 3:
				ch ^= 55;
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
			arr[0] ^= 82;
		}
		return arr;
	}


	private class MessageHandler extends Handler {
		
		private MessageHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE: {
				hideMessage();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * This acts on the static view given to the most recently built instance, so at least one
	 * instance must exist first.
	 */
	static void dismiss() {
		hideMessage();

	}

}
