/*
 * Reads the tag of the button it was built with, not of the view that was clicked. It hands that
 * tag, together with FontSizeDialogBuilder.getTarget's value, to onSizeSelected.
 */
package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.RadioButton;

// Passes the font size in the clicked radio button's tag to FontSizeDialogBuilder
class RadioTagClickListener implements View.OnClickListener {
    
    final FontSizeDialogBuilder owner;
    final RadioButton button;

    RadioTagClickListener(FontSizeDialogBuilder owner, RadioButton button) {
        
        this.owner = owner;
        this.button = button;
    }
    
    @Override
    public void onClick(View view) {
        
        // The tag must be a String or null; any other type makes this cast throw
        // ClassCastException.
        String tag = (String) button.getTag();
        owner.onSizeSelected(FontSizeDialogBuilder.getTarget(this.owner), tag);
    }
}
