/*
 * Requests focus for the given EditText when run; the stored activity is kept but run does not use
 * it.
 */
package com.media.OctopusTelecomBox;

import android.widget.EditText;

class FocusTextRunnable implements Runnable {
    final ChannelsActivity activity;
    final EditText editText;

    FocusTextRunnable(ChannelsActivity channelsActivity, EditText editText) {
        this.activity = channelsActivity;
        this.editText = editText;
    }

    @Override 
    public void run() {
        this.editText.requestFocus();
    }
}
