package com.media.OctopusTelecomBox;

import android.content.Context;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;

class ChannelSelectionTask
  extends FontSizeDialogBuilder
{
  final ChannelsActivity activity;//synthetic reference
  final String message;

  ChannelSelectionTask(ChannelsActivity activity, Context context, DialogHolder dialogHolder, String message)
  {
    super(context, dialogHolder);
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void onSizeSelected(DialogHolder dialogHolder, String message)
  {
    if (dialogHolder != null)
    {
      Timer timer = new Timer();
      timer.schedule(new RestartActivityTask(this, dialogHolder, timer, message), 300L);
    }
    AppUtils.saveFontSize(activity, message);
  }

}
