/*
 * Meant to run off the main thread: run only posts a new ProgramStartRecorder, built with this
 * runnable, to the handler, so that work executes on the handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class ChannelsRefreshRunnable
  implements Runnable
{
  final ChannelsActivity activity;
  //Handler reference
  final Handler handler;

  ChannelsRefreshRunnable(ChannelsActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.post(new ProgramStartRecorder(this));
  }
}
