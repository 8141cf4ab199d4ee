package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

// A dialog button that only closes its dialog
class DismissOnlyListener implements DialogInterface.OnClickListener {
    
    final ChannelsActivity activity;
    
    DismissOnlyListener(ChannelsActivity activity) {
        
        this.activity = activity;
    }
    
    /**
     * Nothing to do: the dialog closes itself after any button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
