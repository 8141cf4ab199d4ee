package com.media.OctopusTelecomBox;

import android.content.Context;

// Subclass of InfoDialogBuilder for the application information dialog.
class ChannelsInfoDialog extends InfoDialogBuilder {
    final ChannelsCancelListener owner;
    ChannelsInfoDialog(final ChannelsCancelListener own, Context context) {
        super(context);
        owner=own;
    }
    /**
     * Confirming takes no action here; the owner is stored but not used by this dialog.
     */
    @Override
    public void onConfirm() {}
}
