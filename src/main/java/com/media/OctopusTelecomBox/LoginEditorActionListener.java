/*
 * Editor action listener for a login text field; it consumes a hardware Enter key press and does
 * nothing further.
 */
package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // True only for a non-null Enter key event with IME_NULL; soft keyboard actions deliver no
        // event and return false.
        if (keyEvent == null || i != EditorInfo.IME_NULL || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        return true;
    }

    final LoginActivity activity;
}
