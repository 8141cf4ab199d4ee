/*
 * Connects the playback SeekBar to the activity. While the user drags, the position label previews
 * the time under the thumb. A touch start reports labels[0] and sets the seeking flag, and the
 * release reports labels[1], seeks to the chosen point and clears the flag.
 */
package com.media.OctopusTelecomBox;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ChannelsActivity activity;
	
	/**
	 * These two unmasked strings are the event names passed to reportEvent, one for touch start
	 * and one for touch stop.
	 */
	private static final String[] labels = { decodeChars(prepareKey("\032,6^/:=2G{,-")), decodeChars(prepareKey("\032,6^// =\\|!,7")) };

	ProgressSeekListener(ChannelsActivity channelsActivity) {
		activity = channelsActivity;
	}

	// XOR-decodes an obfuscated string constant.
	private static String decodeChars(char[] charArray) {
		int len = charArray.length;
		for(int i = 0; len > i; i++) {
			int toEncode = 0;
			switch(i%5) {
			case 0:
				toEncode = 73; break;
			case 1:
				toEncode = 73; break;
			case 2:
				toEncode = 83; break;
			case 3:
				toEncode = 53; break;
			default:
				toEncode = 15;
			}
			charArray[i] = (char)(charArray[i] ^ toEncode);
		}
		String s = new String(charArray).intern();
		return s;
	}

	private static char[] prepareKey(String message) {
		char[] messageArray = message.toCharArray();
		int len = messageArray.length;
		if(len < 2) {
			messageArray[0] = (char)(messageArray[0] ^ 15);
		}
		return messageArray;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags update the label, so progress set by code does not overwrite it.
		if(fromUser) {
			// Progress counts tenths of a percent. For example, progress 250 gives 25.0%, and with
			// a duration of 120000 that is position 30000, in the same units as duration.
			float percentage = progress/10.0f;
			int newPosition = (int) (percentage*activity.duration/100.0f);
			
			String text = AppUtils.formatDuration(newPosition);
			ChannelsActivity.getPositionLabel(activity).setText(text);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		ChannelsActivity.reportEvent(activity, labels[0]);
		ChannelsActivity.setSeeking(activity, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		ChannelsActivity.reportEvent(activity, labels[1]);
		
		// The same conversion as the preview is used, so the seek lands where the label showed.
		float percentage = seekBar.getProgress()/10.0f;
		int newPosition = (int) (percentage*activity.duration/100.0f);
		
		ChannelsActivity.seekTo(activity, newPosition);
		
		ChannelsActivity.setSeeking(activity, false);
		
	}

}
