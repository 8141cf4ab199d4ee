/*
 * Dialog button listener whose onClick does nothing, so a click only closes the dialog through
 * AlertDialog's own button handling.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class ChannelsNoopClickListener
  implements DialogInterface.OnClickListener
{
  final ChannelsActivity activity;

  ChannelsNoopClickListener(ChannelsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
  }
}
