package com.media.OctopusTelecomBox;

import android.widget.CompoundButton;

// A check-box listener of the channels screen that does nothing
class EmptyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final ChannelsActivity activity;
    
    EmptyCheckedChangeListener(ChannelsActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
