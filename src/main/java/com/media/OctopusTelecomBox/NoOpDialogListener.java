/*
 * Dialog click listener for a ProtectedChannelCancelListener whose onClick body is empty, so a
 * click causes no action of its own.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
   final ProtectedChannelCancelListener owner;

   NoOpDialogListener(ProtectedChannelCancelListener dialogListener) {
      this.owner = dialogListener;
   }

   public void onClick(DialogInterface dialog, int whichButton) {
   }
}
