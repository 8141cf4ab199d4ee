/*
 * Programme-guide list that draws a centered loading or empty-guide message over its rows and
 * leaves edge wrapping to the hosting ChannelsActivity. Up on the first row or down on the last
 * records a ScrollMode and calls moveToLastItem or moveToFirstItem; jumpToTime records
 * SCROLL_TO_FIRST and calls seekToTime. applyScrollMode reads the recorded mode once and resets
 * it. It then either asks the activity to reload the guide, or selects the first or last row and
 * starts a helper Runnable on a new thread.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class EPGListView extends ListView
{
	/**
	 * Color text built at class load; it must come out in a form Color.parseColor accepts, because
	 * setContext parses it in every constructor.
	 */
	private static final String textColor = decodeChars(splitChars("X\177h;*=\177"));
	private ChannelsActivity activity;
	private boolean focusLocked;
	private boolean loading;
	private Paint textPaint;
	/**
	 * Pending scroll request, set by key wraps and jumpToTime and consumed by applyScrollMode;
	 * SCROLL_TO_CURRENT is the idle value.
	 */
	private ScrollMode scrollMode;
	
	public EPGListView(Context context) {
		super(context);
		setContext(context);
	}

	public EPGListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public EPGListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}
	
	private void setContext(Context context) {
		// Called by every constructor. The context must be a ChannelsActivity, or the cast throws
		// ClassCastException. The text size is R.dimen.loading_size in pixels, and centered
		// alignment makes drawText's x the middle of the text.
		this.textPaint = new Paint();
		this.textPaint.setColor(Color.parseColor(textColor));
		this.textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.loading_size));
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		this.loading = false;
		this.scrollMode = ScrollMode.SCROLL_TO_CURRENT;
		this.activity = ((ChannelsActivity) context);
		this.focusLocked = false;
	}

	private static String decodeChars(char[] chars)
	{
		int i = 0;
		// XORs each char in place with a key chosen by index mod 5, overwriting the array passed
		// in, then returns the interned String.
		for (int len = chars.length; len > i; ++i) {
			char c = chars[i];
			int mod = i % 5;
			char key = (char) (0 == mod ? 123 : 1 == mod ? 57 : 2 == mod ? 46 : 3 == mod ? 125
					: 108);
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] splitChars(String str)
	{
		char[] chars = str.toCharArray();
		// Only a single-character string is XORed with 0x6c here first.
		if (2 > chars.length)
			chars[0] = (char) (chars[0] ^ 0x6c);
		return chars;
	}

	public void applyScrollMode()
	{
		int lastPosition = 0;
		int flag = ChannelsActivity.sharedFlag;
		// The pending scroll request is consumed here
		ScrollMode tempMode = this.scrollMode;
		// Because the mode is reset before acting, a second call with no new request only reloads
		// the guide.
		this.scrollMode = ScrollMode.SCROLL_TO_CURRENT;
		scrollToLast: {
			switch (tempMode) {
				case SCROLL_TO_CURRENT:
					// SCROLL_TO_CURRENT only asks the activity to reload; at sharedFlag 0 it
					// returns without touching the selection.
					this.activity.reloadEpg();
					if (0 != flag)
						break;
					return;
				case SCROLL_TO_FIRST:
					break;
				case SCROLL_TO_LAST:
					break scrollToLast;
				default:
					return;
			}
			// SCROLL_TO_FIRST selects row 0 and starts a DelayedEpgPoster whenever an adapter is
			// set.
			setItemChecked(0, true);
			setSelection(0);
			if (getAdapter() != null) {
				Handler localHandler = new Handler();
				DelayedEpgPoster localPoster = new DelayedEpgPoster(this, localHandler);
				new Thread(localPoster).start();
			}
			if (0 == flag)
				return;
		}
		// SCROLL_TO_LAST: with 12 rows the target is 11, while an empty list keeps 0; the
		// EpgFocusPoster starts only when the adapter has items.
		if (getCount() - 1 >= 0) {
			lastPosition = getCount() - 1;
		}
		setItemChecked(lastPosition, true);
		setSelection(lastPosition);
		if ((getAdapter() != null) && (getAdapter().getCount() > 0)) {
			Handler localHandler = new Handler();
			EpgFocusPoster localPoster = new EpgFocusPoster(this, localHandler);
			new Thread(localPoster).start();
		}
	}
	
	public void jumpToTime(long time)
    {
      // Setting the mode before seekToTime means the next applyScrollMode call selects row 0.
      this.scrollMode = ScrollMode.SCROLL_TO_FIRST;
      this.activity.seekToTime(time);
    }

	public void setFocusLocked(boolean focusLocked)
	{
		this.focusLocked = focusLocked;
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
		// invalidate schedules a redraw so that dispatchDraw shows or hides the loading text.
		invalidate();
	}

	public void clearChildFocus(View child)
	{
		super.clearChildFocus(child);
	}

	public void clearFocus()
	{
		if (!this.focusLocked)
			super.clearFocus();
	}

	protected void dispatchDraw(Canvas canvas)
	{
		// Text is drawn after super.dispatchDraw so it sits on top of the rows; y is the baseline
		// at half the height.
		super.dispatchDraw(canvas);
		if (this.loading) {
			String loadingText = this.activity.getResources().getString(R.string.loading);
			int x = getWidth() / 2;
			int y = getHeight() / 2;
			canvas.drawText(loadingText, x, y, this.textPaint);
		}
		// The empty-guide text shows only when not loading and there is no adapter or it has no
		// items, so the two messages never overlap.
		if ((!this.loading)
				&& ((getAdapter() == null) || (getAdapter().getCount() == 0))) {
			String emptyText = this.activity.getResources().getString(R.string.epg_empty);
			int x = getWidth() / 2;
			int y = getHeight() / 2;
			canvas.drawText(emptyText, x, y, this.textPaint);
		}
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				if ((this.activity.isContentReady()) && (!this.activity.isOverlayShown())
						&& (isFocused())) {
					// At row 0 the list does not move itself: it records SCROLL_TO_LAST, asks the
					// activity for the last item and consumes the key.
					if (getSelectedItemPosition() == 0) {
						this.scrollMode = ScrollMode.SCROLL_TO_LAST;
						this.activity.moveToLastItem();
						return handled;
					}
					// A nonzero sharedFlag sends an up press away from row 0 into the down check
					// below.
					if (0 != ChannelsActivity.sharedFlag) {
						break;
					}
				}
				return super.onKeyDown(keyCode, event);
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}

		if ((this.activity.isContentReady()) && (!this.activity.isOverlayShown())
				&& (isFocused())) {
			int position = getSelectedItemPosition();
			// On the last row, for example position 11 of 12, it records SCROLL_TO_FIRST and asks
			// the activity for the first item.
			if ((position != -1) && (getCount() > 0) && (position == getCount() - 1)) {
				this.scrollMode = ScrollMode.SCROLL_TO_FIRST;
				this.activity.moveToFirstItem();
				return handled;
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}
}
