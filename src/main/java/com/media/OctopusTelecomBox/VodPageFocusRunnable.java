/*
 * When run, posts a VodFocusRunnable to the handler, so focus on the VOD page list is requested on
 * the handler's thread rather than on the calling one.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class VodPageFocusRunnable
  implements Runnable
{
  final VODPageListView listView;
  final Handler handler;

  VodPageFocusRunnable(VODPageListView listView, Handler handler)
  {
	  this.listView = listView;
	  this.handler = handler;
  }

  @Override
  public void run()
  {
	  this.handler.post(new VodFocusRunnable(this));
  }
}
