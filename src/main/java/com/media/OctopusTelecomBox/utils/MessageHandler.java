/*
 * Handler for a MessageOverlay whose only action is calling MessageOverlay.dismiss() when a
 * message with what equal to 4 arrives.
 */
package com.media.OctopusTelecomBox.utils;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final MessageOverlay outer;

	private MessageHandler(final MessageOverlay outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// Every other what value falls through the switch and is ignored.
		case 4: {
			MessageOverlay.dismiss();
		}
		}
	}
}
