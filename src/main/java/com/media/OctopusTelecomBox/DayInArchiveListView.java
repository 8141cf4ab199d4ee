/*
 * List of archive days that wraps D-pad selection: up on the first row jumps to the last row, and
 * down on the last row jumps to the first. Each wrap checks and selects the target row and returns
 * true, so ListView does not move the selection a second time. It then starts a
 * DayArchiveFocusPoster on a new thread with a Handler made on the key-event thread. Other keys,
 * and up or down away from the edges, go to ListView.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class DayInArchiveListView extends ListView
{
	private Paint paint;
	private Context context;
	
	public DayInArchiveListView(Context context) {
		super(context);
		setContext(context);
	}

	public DayInArchiveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public DayInArchiveListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	public void clearChildFocus(View child)
	{
		super.clearChildFocus(child);
	}

	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int target = 0;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// Wrap from the first row to the last one
				if (getSelectedItemPosition() == 0) {
					// With 8 rows the target becomes 7.
					if (getCount() - 1 >= 0) {
						target = getCount() - 1;
					}
					setItemChecked(target, true);
					setSelection(target);
					if ((getAdapter() != null) && (getAdapter().getCount() > 0)) {
						Handler handler = new Handler();
						DayArchiveFocusPoster poster = new DayArchiveFocusPoster(this, handler);
						new Thread(poster).start();
					}
					return true;
				}
				// With sharedFlag nonzero, an up press away from row 0 falls into the down-wrap
				// check below.
				if (0 != ChannelsActivity.sharedFlag) {
					break;
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_DPAD_DOWN:
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}

		// Wrap from the last row to the first one
		int selectedItemPosition = getSelectedItemPosition();
		// Position -1 means no selection; with 8 rows only position 7 wraps to row 0.
		if ((selectedItemPosition != -1) && (getCount() > 0)
				&& (selectedItemPosition == getCount() - 1)) {
			setItemChecked(0, true);
			setSelection(0);
			if (getAdapter() != null) {
				Handler handler3 = new Handler();
				DayArchiveFocusPoster poster = new DayArchiveFocusPoster(this,
						handler3);
				new Thread(poster).start();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
