package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener2 implements TextView.OnEditorActionListener {
	final ProtectedChannelCancelListener owner;

	EnterKeyListener2(ProtectedChannelCancelListener listener) {
		this.owner = listener;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		return keyEvent != null && i == EditorInfo.IME_NULL && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
