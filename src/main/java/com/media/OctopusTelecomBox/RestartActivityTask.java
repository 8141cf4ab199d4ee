/*
 * Timer task run after a font size is chosen. It dismisses the holder's dialog if there is one and
 * cancels its own timer so that it runs only once. If the chosen size differs from the current
 * one, it relaunches ChannelsActivity with FLAG_ACTIVITY_CLEAR_TOP and a boolean extra set to
 * true, using request code 33.
 */
package com.media.OctopusTelecomBox;

import android.content.Intent;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class RestartActivityTask extends TimerTask {
	/**
	 * The extra's name is decoded once, when the class loads.
	 */
	private static final String extraKey = decryptChars(toCharBuffer("p/\010S\031e)\034B\031u(\007I!s$"));
	final ChannelsFontSizeDialog holder;
	final DialogHolder dialogHolder;
	final Timer timer;
	final String selectedSize;

	RestartActivityTask(ChannelsFontSizeDialog fontSizeDialog, DialogHolder dialogHolder, Timer timer, String selectedSize) {
		this.holder = fontSizeDialog;
		this.dialogHolder = dialogHolder;
		this.timer = timer;
		this.selectedSize = selectedSize;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5 (22, 64, 102, 39, 70), so index 6
	 * uses 64. The result is interned.
	 */
	private static String decryptChars(char[] input) {
		int length = input.length;
		for (int index = 0; length > index; index++) {
			int keyIndex;
			switch (index % 5) {
				case 0:
					keyIndex = 22;
					break;
				case 1:
					keyIndex = 64;
					break;
				case 2:
					keyIndex = 102;
					break;
				case 3:
					keyIndex = 39;
					break;
				default:
					keyIndex = 70;
					break;
			}
			input[index] = (char) (keyIndex ^ input[index]);
		}
		return new String(input).intern();
	}

	/**
	 * Single-character input gets an extra XOR with 70 first. An empty string would throw because
	 * buffer[0] is read.
	 */
	private static char[] toCharBuffer(String str) {
		char[] buffer = str.toCharArray();
		if (buffer.length < 2) {
			buffer[0] = (char) (buffer[0] ^ 70);
		}
		return buffer;
	}

	@Override
	public void run() {
		if (this.dialogHolder.getDialog() != null) {
			this.dialogHolder.getDialog().dismiss();
		}
		this.timer.cancel();
		// Because the sizes are compared with equals, choosing the same size again only closes the
		// dialog and does not restart.
		if (!this.holder.currentFontSize.equals(this.selectedSize)) {
			Intent intent = new Intent(this.holder.activity.getApplicationContext(), ChannelsActivity.class);
			intent.putExtra(extraKey, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.holder.activity.startActivityForResult(intent, 33);
		}
	}
}
