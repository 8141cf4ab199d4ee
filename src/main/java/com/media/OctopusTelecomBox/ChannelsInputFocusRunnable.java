/*
 * Requests focus on the EditText it was built with when run; the activity reference is stored but
 * not used by run.
 */
package com.media.OctopusTelecomBox;

import android.widget.EditText;

class ChannelsInputFocusRunnable
  implements Runnable
{
  final ChannelsActivity activity;
  final EditText text;

  ChannelsInputFocusRunnable(ChannelsActivity activity, EditText text)
  {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void run()
  {
    this.text.requestFocus();
  }
}
