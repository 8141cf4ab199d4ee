package com.media.OctopusTelecomBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

// The page numbers of the VOD screen; up on the first page wraps to the last and down on the last to the first.
public class VODPageListView extends ListView
{
  public VODPageListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    int position = getSelectedItemPosition();
    // Wraps only when there is more than one page and the list has focus; otherwise ListView
    // handles the key.
    if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0 || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        && position == getCount() - 1) && getCount() > 1 && isFocused())
    {
      // From the first page to the last, and from the last to the first.
      int newPos = position == 0 ? getCount() - 1 : 0;
      setItemChecked(newPos, true);
      setSelection(newPos);
      Handler handler = new Handler();
      // The handler is created on the calling UI thread, so the runnable on the new thread can
      // post back to it.
      new Thread(newPos == 0 ? new VodPageFocusRunnable(this, handler) : new VodPageRefresher(this, handler)).start();
      // Consuming the key stops ListView from also moving the selection.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
