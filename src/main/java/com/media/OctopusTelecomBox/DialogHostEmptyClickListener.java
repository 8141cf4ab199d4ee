package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

/**
 * Dialog click listener for an UpdatePromptRunner; clicking does nothing.
 */
class DialogHostEmptyClickListener implements DialogInterface.OnClickListener {

    final UpdatePromptRunner owner;

    DialogHostEmptyClickListener(UpdatePromptRunner updatePromptRunner) {
        owner = updatePromptRunner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
