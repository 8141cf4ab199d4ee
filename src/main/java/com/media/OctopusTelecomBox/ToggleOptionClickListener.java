/*
 * On dialog confirm, writes a boolean preference derived from the checkbox, then refreshes the
 * activity's list controller so the list reflects the new value.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class ToggleOptionClickListener implements DialogInterface.OnClickListener {
	final CheckBox checkBox;
	final ChannelsActivity activity;
	/**
	 * Preference key built once at class load by passing the literal through both decode helpers.
	 */
	private static final String prefKey = decode(decode(",\022\033`T$\022\004`M=\005\021K]"));

	/**
	 * XORs each character in place with a five-entry key that repeats by index mod 5, then returns
	 * the interned string.
	 */
	private static String decode(char[] c) {
		for (int x = 0, len = c.length; len > x; x++) {
			char c1;
			switch (x%5) {
				case 0:c1 = 'M';break;
				case 1:c1 = 'a';break;
				case 2:c1 = 'p';break;
				case 3:c1 = '?';break;
				default:c1 = '8';
			}
			c[x] ^= c1;
		}
		return new String(c).intern();
	}

	/**
	 * Turns the literal into a char array, XORing the first character with 56 only when the array
	 * holds exactly one character.
	 */
	private static char[] decode(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2)
			c[0] = (char)(c[0] ^ 56);
		return c;
	}

	ToggleOptionClickListener(ChannelsActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean value = checkBox.isChecked();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		SharedPreferences.Editor editor = settings.edit();
		// The stored value is the opposite of the checkbox state, so a checked box writes false;
		// commit completes the write before update(false) runs.
		editor.putBoolean(prefKey, !value);
		editor.commit();
		ChannelsActivity.getListController(activity).update(false);
	}
}
