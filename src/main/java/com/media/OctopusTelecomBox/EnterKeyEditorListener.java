package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Consumes an editor action only when it comes from a hardware Enter key (IME_NULL with a non-null
 * key event).
 */
class EnterKeyEditorListener implements TextView.OnEditorActionListener {

    final PasswordChangeDialog owner;

    EnterKeyEditorListener(PasswordChangeDialog passwordChangeDialog) {
        owner = passwordChangeDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null
                && actionId == EditorInfo.IME_NULL
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Returning true consumes the event. Every other action returns false so the default
            // handling runs.
            return true;
        }
        return false;
    }
}
