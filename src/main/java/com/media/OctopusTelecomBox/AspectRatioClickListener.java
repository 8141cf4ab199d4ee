/*
 * Reports a clicked aspect-ratio radio button to its dialog as a confirmed choice.
 */
package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.RadioButton;

class AspectRatioClickListener implements View.OnClickListener {
    final AspectRatioDialog owner;
    final RadioButton button;

    AspectRatioClickListener(AspectRatioDialog dialog, RadioButton button) {
        this.owner = dialog;
        this.button = button;
    }

    public void onClick(View view) {
        // The ratio id comes from the button's Integer tag, not from its view id.
        this.owner.onRatioConfirmed(AspectRatioDialog.getChannel(this.owner), ((Integer) this.button.getTag()).intValue());
    }
}
