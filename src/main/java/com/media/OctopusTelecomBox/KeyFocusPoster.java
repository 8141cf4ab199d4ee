package com.media.OctopusTelecomBox;

import android.os.Handler;

/**
 * Posts a FocusRunnable to the handler, so focus changes happen on the handler's thread, not the
 * caller's.
 */
class KeyFocusPoster
  implements Runnable
{
  final ChannelsKeyListener listener;
  final Handler handler;

  KeyFocusPoster(ChannelsKeyListener listener, Handler handler )
  {
	this.listener = listener;
    this.handler = handler;
  }

    /**
     * Runs on a worker thread and posts the follow-up to the handler.
     */
  @Override
  public void run()
  {
	  this.handler.post(new FocusRunnable(this));
  }
}
