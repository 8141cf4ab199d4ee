/*
 * Editor action listener for the old password field. It consumes an Enter key event that arrives
 * with IME_NULL and does nothing else, so the press is swallowed without submitting the dialog.
 */
package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class OldPasswordEnterKeyListener implements TextView.OnEditorActionListener  {
	final PasswordChangeDialog dialog;
	OldPasswordEnterKeyListener(PasswordChangeDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
		boolean handled = false; 
		// A null event, or any other action id or key, returns false so default handling goes
		// ahead.
		if((event != null) && ((actionId == EditorInfo.IME_NULL)) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){ 
			handled = true; 
		} 
		return handled;
	}
}
