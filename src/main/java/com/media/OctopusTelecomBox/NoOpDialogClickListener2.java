package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

// Inner DialogInterface.OnClickListener for ChannelsActivity
class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    
    final ChannelsActivity activity;
    
    NoOpDialogClickListener2(ChannelsActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
