package com.media.OctopusTelecomBox;

import android.widget.CompoundButton;

// Inner OnCheckedChangeListener for ChannelsActivity
class EmptyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final ChannelsActivity activity;
    
    EmptyCheckedChangeListener(ChannelsActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
