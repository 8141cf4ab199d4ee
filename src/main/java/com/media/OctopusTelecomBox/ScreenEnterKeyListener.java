/*
 * Editor action listener for a PasswordChangeDialog. It consumes a hardware Enter press (IME_NULL
 * with KEYCODE_ENTER) and passes on every other action.
 */
package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ScreenEnterKeyListener implements TextView.OnEditorActionListener {
    final PasswordChangeDialog screen;
    ScreenEnterKeyListener(final PasswordChangeDialog scr) {
        screen = scr;
    }

    //* Some Edit view listeners
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
    {
        // A null event, as sent for soft-keyboard action buttons, returns false so default
        // handling runs.
        if ((event != null) && (actionId == EditorInfo.IME_NULL) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                return true;            
            }
        return false;
    }
    //* Some Edit view listeners --end
}
