/*
 * Handles key presses on the date list of the channels screen. DPAD left and center/Enter hide the
 * date list, set the activity's focusMode to 2 and start a worker thread that posts focus work
 * back through a Handler. Center/Enter also scroll the program list to the selected date. Only
 * ACTION_DOWN is handled, and onKey always returns false, so the event keeps propagating.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import java.util.Date;

class ChannelsKeyListener
  implements View.OnKeyListener
{
  final ChannelsActivity activity;  //our Channel activity

  ChannelsKeyListener(ChannelsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
  {
    int keyAction = keyEvent.getAction();
    if (keyAction != KeyEvent.ACTION_DOWN)
      return false;

    switch (keyCode)
    {
    case KeyEvent.KEYCODE_DPAD_LEFT:
      //DPAD left
      activity.focusMode = 2;
      ChannelsActivity.getDateListView(activity).setVisibility(View.GONE);
      // Created on the calling thread, so the worker thread's posts run back on this thread's
      // Looper.
      Handler handler = new Handler();
      KeyDelayAction keyDelayAction = new KeyDelayAction(this, handler);
      new Thread(keyDelayAction).start();
      // With flowFlag 0, DPAD left stops here; otherwise it falls into the date jump below.
      if (ChannelsActivity.flowFlag == 0)
        return false;
      break;
    case KeyEvent.KEYCODE_DPAD_CENTER:
      //DPAD center
    case KeyEvent.KEYCODE_ENTER:
      //Enter
      break;
    default:
      return false;
    }
    Date date = (Date) ChannelsActivity.getDateListView(activity).getSelectedItem();
    activity.focusMode = 2;
    ChannelsActivity.getDateListView(activity).setVisibility(View.GONE);
    Handler refreshHandler = new Handler();
    KeyFocusPoster focusPoster = new KeyFocusPoster(this, refreshHandler);
    Thread thread = new Thread(focusPoster);
    thread.start();
    // Date.getTime gives milliseconds since the epoch, which is the value jumpToTime receives.
    long time = date.getTime();
    ChannelsActivity.getProgramListView(activity).jumpToTime(time);
    return false;
  }
}
