package com.media.OctopusTelecomBox;

import android.widget.EditText;

/**
 * Requests focus on the given edit text.
 */
class EditTextFocusRunnable implements Runnable {

    /** The channels activity instance. */
    final ChannelsActivity activity;

    /** The edit text view to focus. */
    final EditText text;

    /**
     * @param activity the channels activity
     * @param text the edit text view to request focus for
     */
    EditTextFocusRunnable(ChannelsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.text.requestFocus();
    }
}
