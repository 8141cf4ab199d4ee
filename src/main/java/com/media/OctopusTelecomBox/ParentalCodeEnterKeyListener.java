/*
 * Editor action listener that consumes only a hardware Enter key, reported as IME_NULL with a
 * KeyEvent. Every other action returns false, so default handling runs.
 */
package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ParentalCodeEnterKeyListener implements TextView.OnEditorActionListener {
	final ProtectedChannelCancelListener owner;

	ParentalCodeEnterKeyListener(ProtectedChannelCancelListener listener) {
		this.owner = listener;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		// keyEvent is null for soft keyboard actions, so it is checked first.
		return keyEvent != null && i == EditorInfo.IME_NULL && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
