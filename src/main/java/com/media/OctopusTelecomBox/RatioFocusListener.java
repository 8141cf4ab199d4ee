package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.RadioButton;

// Listener for radio button focus changes.
// Applies the ratio of the given button whenever focus changes.
class RatioFocusListener implements View.OnFocusChangeListener {
    final AspectRatioDialog group;
    final RadioButton button;
    RatioFocusListener(final AspectRatioDialog group, RadioButton button) {
        this.group  = group;
        this.button = button;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
        // Fires on both gaining and losing focus, and selects by the id of the button given here,
        // not of v.
        AspectRatioDialog.selectRatioAt(group, button.getId());
    }
}
