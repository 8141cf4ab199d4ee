package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.RadioButton;

class AspectRatioClickListener implements View.OnClickListener {
    final AspectRatioDialog owner;
    final RadioButton button;

    AspectRatioClickListener(AspectRatioDialog ard, RadioButton rb) {
        this.owner = ard;
        this.button = rb;
    }

    public void onClick(View view) {
        this.owner.onRatioConfirmed(AspectRatioDialog.getChannel(this.owner), (int) ((Integer) this.button.getTag()).intValue());
    }
}
