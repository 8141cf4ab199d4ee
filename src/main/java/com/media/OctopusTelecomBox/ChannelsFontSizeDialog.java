/*
 * Font-size picker for the channels screen. When a size is picked, it saves the size for the
 * activity. If a dialog holder was given, it also schedules a RestartActivityTask to run after a
 * short delay.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;

class ChannelsFontSizeDialog
  extends FontSizeDialogBuilder
{
  final ChannelsActivity activity;
  final String currentFontSize;

  ChannelsFontSizeDialog(ChannelsActivity activity, Context context, DialogHolder dialogHolder, String currentFontSize)
  {
    super(context, dialogHolder);
    this.activity = activity;
    this.currentFontSize = currentFontSize;
  }

  @Override
  public void onSizeSelected(DialogHolder dialogHolder, String fontSize)
  {
    if (dialogHolder != null)
    {
      Timer timer = new Timer();
      // The Timer runs the task once, 300 ms later, on its own background thread. The timer itself
      // is handed to the task.
      timer.schedule(new RestartActivityTask(this, dialogHolder, timer, fontSize), 300L);
    }
    // The size is saved even when dialogHolder is null and no restart is scheduled.
    AppUtils.saveFontSize(activity, fontSize);
  }

}
