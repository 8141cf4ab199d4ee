package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || i != 0 || keyEvent.getKeyCode() != 66) {
            return false;
        }
        return true;
    }

    final LoginActivity activity;
}
