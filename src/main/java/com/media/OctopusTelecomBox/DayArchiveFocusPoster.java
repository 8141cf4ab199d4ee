/*
 * When run, posts a DayArchiveFocusRunnable that receives this poster, and through it the view, to
 * the handler, moving the focus step onto the handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class DayArchiveFocusPoster
  implements Runnable
{
  final DayInArchiveListView view;
  final Handler handler;

  DayArchiveFocusPoster(DayInArchiveListView view, Handler handler)
  {
	  this.view = view;
	  this.handler = handler;
  }

  @Override
  public void run()
  {
	  this.handler.post(new DayArchiveFocusRunnable(this));
  }
}
