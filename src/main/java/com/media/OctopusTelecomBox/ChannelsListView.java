/*
 * Channel list for a remote control that wraps D-pad selection between its first and last rows and
 * times up and down presses through a Handler. The key handlers read state from the hosting
 * ChannelsActivity (content ready, overlay shown, groupCode, navState, sharedFlag) and call back
 * into it to switch key handling on or off. When an up or down key is released on a playable
 * channel, the handlers prepare and then play that channel. Each timed press either schedules
 * handler message 1 for 600 ms later or cancels it, and lastKeyTime records when it was scheduled.
 * After a wrap, a helper Runnable runs on a new thread with a Handler made on the key-event
 * thread.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.media.OctopusTelecomBox.service.Channel;

public class ChannelsListView extends ListView
{
	/**
	 * Used both as the navState value that enables timed key handling and as the message code sent
	 * to handler.
	 */
	private final int mode = 1;
	private static final int DOUBLE_PRESS_WINDOW_MS = 600;
	/**
	 * Two log texts built at class load by splitChars then decodeChars; index 1 is logged when the
	 * timer is armed, index 0 when it is cancelled or a channel is played.
	 */
	private static final String decodedStrings[] = {
			decodeChars(splitChars("gOte<[\032pi)\\N9a0GSjo<M")), decodeChars(splitChars("gOte<[\032pi)\\N9d6GNpi,LI")) };
	/**
	 * Delivers the delayed message 1 to a ChannelSelectHandler bound to this view.
	 */
	private Handler handler;
	private ChannelsActivity activity;
	private boolean focusLocked;
	/**
	 * Time of the last press that armed the timer, or 0 when none is pending; 0 also makes the
	 * next press arm it.
	 */
	private long lastKeyTime;

	public ChannelsListView(Context context)
	{
		super(context);
		this.handler = new Handler(new ChannelSelectHandler(this));
		// The context must be a ChannelsActivity, or this cast throws ClassCastException; the same
		// holds for every constructor.
		this.activity = ((ChannelsActivity) context);
		this.focusLocked = false;
		this.lastKeyTime = 0L;
	}

	public ChannelsListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.handler = new Handler(new ChannelSelectHandler(this));
		this.activity = ((ChannelsActivity) context);
		this.focusLocked = false;
		this.lastKeyTime = 0L;
	}

	public ChannelsListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.handler = new Handler(new ChannelSelectHandler(this));
		this.activity = ((ChannelsActivity) context);
		this.focusLocked = false;
		this.lastKeyTime = 0L;
	}

	// Accessors for the helper classes of this view.
	static long setLastKeyTime(ChannelsListView view, long lastKeyTime)
	{
		// Returns the value it stores so a caller can assign and use it in one expression.
		view.lastKeyTime = lastKeyTime;
		return lastKeyTime;
	}

	static ChannelsActivity getActivity(ChannelsListView view)
	{
		return view.activity;
	}

	private static String decodeChars(char[] chars)
	{
		// XORs each char in place with a key chosen by index mod 5, so the array passed in is
		// overwritten, then returns the interned String.
		int i = 0;
		for (int len = chars.length; len > i; ++i) {
			char c = chars[i];
			int mod = i % 5;
			char key = (char) (0 == mod ? 41 : 1 == mod ? 58 : 2 == mod ? 25 : 3 == mod ? 7
					: 89);
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] splitChars(String str)
	{
		char[] chars = str.toCharArray();
		// Only a one-character string gets its char XORed with 0x59 here before decodeChars
		// applies its own key; longer strings pass through unchanged.
		if (2 > chars.length)
			chars[0] = (char) (chars[0] ^ 0x59);
		return chars;
	}

	public void setFocusLocked(boolean focusLocked)
	{
		this.focusLocked = focusLocked;
	}

	public void clearChildFocus(View child)
	{
		super.clearChildFocus(child);
	}

	public void clearFocus()
	{
		// While focus is locked, calls to clearFocus leave the focus in place.
		if (!this.focusLocked)
			super.clearFocus();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int target = 0;
		boolean handled = true;
		// sharedFlag steers the flow below: at 0 each branch finishes on its own, while a nonzero
		// value lets the up branch fall through into the down-key code.
		int flag = ChannelsActivity.sharedFlag;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				if ((this.activity.isContentReady()) && (!this.activity.isOverlayShown())
						&& (isFocused())) {
					int position = getSelectedItemPosition();
					upHandled: {
						// Position -1 means no row is selected, so neither the wrap nor the timing
						// applies.
						if (position != -1) {
							// Wrap from the first row to the last one
							if (((this.activity.groupCode == 5677) && (position == 1))
									|| ((this.activity.groupCode != 5677) && (position == 0))) {
								// With groupCode 5677 row 0 is skipped, so the wrap fires from row
								// 1 instead of row 0; with 20 rows either case moves to row 19.
								if (getCount() - 1 >= 0) {
									target = getCount() - 1;
								}
								if ((target == 0)
										&& (this.activity.groupCode == 5677)
										&& (position == 1)) {
									target = getCount() - 1;
								}
								setItemChecked(target, true);
								setSelection(target);
								if ((getAdapter() != null) && (getAdapter().getCount() > 0)) {
									// The Handler is created on the thread running this key event
									// and handed to a ChannelsListPoster that runs on a new
									// thread.
									Handler localHandler = new Handler();
									ChannelsListPoster localPoster = new ChannelsListPoster(this, localHandler);
									new Thread(localPoster).start();
								}
								// Returning true stops ListView from also moving the selection.
								return handled;
							}
							if ((this.activity.isContentReady()) && (this.activity.navState == mode)) {
								// A press arms the timer when none is pending or the previous
								// press came within 600 ms. It enables key handling, stores the
								// time and reschedules message 1; removeMessages first keeps only
								// one pending. At sharedFlag 0 the ListView still moves the
								// selection afterwards.
								if ((this.lastKeyTime == 0L)
										|| (System.currentTimeMillis() - this.lastKeyTime <= DOUBLE_PRESS_WINDOW_MS)) {
									DebugLog.log(decodedStrings[mode]);
									this.activity.setKeyHandling(true);
									this.lastKeyTime = System.currentTimeMillis();
									this.handler.removeMessages(mode);
									this.handler.sendEmptyMessageDelayed(mode, DOUBLE_PRESS_WINDOW_MS);
									if (0 == flag) {
										break upHandled;
									}
								}
								// Reached when the previous press is older than 600 ms, or when
								// sharedFlag is nonzero. It disables key handling, drops the
								// pending message and clears lastKeyTime, so the next press arms
								// the timer again.
								DebugLog.log(decodedStrings[0]);
								this.activity.setKeyHandling(false);
								this.handler.removeMessages(mode);
								this.lastKeyTime = 0L;
							}
						}
					}
					if (0 != flag) {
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

		// Down-key handling, also reached from the up branch when sharedFlag is nonzero.
		if ((this.activity.isContentReady()) && (!this.activity.isOverlayShown())
				&& (isFocused())) {
			int position = getSelectedItemPosition();
			if ((position != -1) && (getCount() > 0)) {
				// Wrap from the last row to the first one
				if (position == getCount() - 1) {
					// Matches the up-wrap rule: with 20 rows, a press on row 19 moves to row 1
					// when groupCode is 5677 and to row 0 otherwise.
					if (this.activity.groupCode == 5677) {
						target = 1;
					}
					setItemChecked(target, true);
					setSelection(target);
					if (getAdapter() != null) {
						Handler localHandler = new Handler();
						// Same hand-off as the up wrap, here to a ChannelsListHolder.
						ChannelsListHolder localPoster = new ChannelsListHolder(this, localHandler);
						new Thread(localPoster).start();
					}
					return handled;
				}
				if ((this.activity.isContentReady()) && (this.activity.navState == mode)) {
					// Arms or cancels the timer like the up branch; after arming at sharedFlag 0
					// it returns ListView's own handling, so the selection still moves down.
					if ((this.lastKeyTime == 0L)
							|| (System.currentTimeMillis() - this.lastKeyTime <= System
									.currentTimeMillis())) {
						DebugLog.log(decodedStrings[mode]);
						this.activity.setKeyHandling(true);
						this.lastKeyTime = System.currentTimeMillis();
						this.handler.removeMessages(mode);
						this.handler.sendEmptyMessageDelayed(mode, DOUBLE_PRESS_WINDOW_MS);
						if (0 == flag) {
							handled = super.onKeyDown(keyCode, event);
							return handled;
						}
					}
					DebugLog.log(decodedStrings[0]);
					this.activity.setKeyHandling(false);
					this.handler.removeMessages(mode);
					this.lastKeyTime = 0L;
				}
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		int flag = ChannelsActivity.sharedFlag;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (this.activity.isContentReady()) {
					boolean canUseNav = isFocused();
					if ((canUseNav) && (this.activity.navState == mode)) {
						// The selected item must be a Channel; getSelectedItem gives null when
						// nothing is selected, which skips playback.
						Channel curChannel = (Channel) getSelectedItem();
						if ((curChannel != null)
								&& (this.activity.isChannelPlayable(curChannel.getChannelId()))) {
							DebugLog.log(decodedStrings[0]);
							this.lastKeyTime = (System.currentTimeMillis() + 2 * System
									.currentTimeMillis());
							this.activity.setKeyHandling(false);
							this.handler.removeMessages(mode);
							this.activity.prepareChannel(curChannel);
							this.activity.playChannel(curChannel);
							if (0 == flag) {
								break;
							}
						}
						// A release on a missing or unplayable channel arms or cancels the timer
						// with the same 600 ms rule as a press.
						if ((this.lastKeyTime == 0L)
								|| (System.currentTimeMillis() - this.lastKeyTime <= DOUBLE_PRESS_WINDOW_MS)) {
							DebugLog.log(decodedStrings[mode]);
							this.activity.setKeyHandling(true);
							this.lastKeyTime = System.currentTimeMillis();
							this.handler.removeMessages(mode);
							this.handler.sendEmptyMessageDelayed(mode, DOUBLE_PRESS_WINDOW_MS);
							if (0 == flag) {
								break;
							}
						}
						DebugLog.log(decodedStrings[0]);
						this.activity.setKeyHandling(false);
						this.handler.removeMessages(mode);
						this.lastKeyTime = 0L;
					}
				}
				break;
			default:
				break;
		}

		// Every path breaks out to here, so key-up always ends in ListView's own handling.
		return super.onKeyUp(keyCode, event);
	}
}
