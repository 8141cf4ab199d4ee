/*
 * Handles a confirmed choice in the language picker. The chosen radio index is mapped to a
 * language code and saved in the default SharedPreferences under prefKey. The code is then passed
 * to AppUtils.applyLanguage, and LoginActivity is started with FLAG_ACTIVITY_CLEAR_TOP so that
 * activities above it in the task are cleared.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class LanguageChangeDialog extends LanguageDialogBuilder {
	final ChannelsActivity activity;
	private static final String prefKey = decodeChars(prepareKey("\030t\016\027c\003z$\032e\010"));
	LanguageChangeDialog(ChannelsActivity ctx, Context applicationContext) {
		super(applicationContext);
		activity = ctx;
	}

	// XOR-decodes an obfuscated string constant.
	private static String decodeChars(char[] charArray) {
		// The scheme is the same as in the other dialogs, with keys 109, 29, 81, 123 and 2 by
		// position mod 5. The array is overwritten in place and the result is interned.
		int len = charArray.length;
		for(int i = 0; len > i; i++) {
			int toEncode = 0;
			switch(i%5) {
			case 0:
				toEncode = 109; break;
			case 1:
				toEncode = 29; break;
			case 2:
				toEncode = 81; break;
			case 3:
				toEncode = 123; break;
			default:
				toEncode = 2;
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
			messageArray[0] = (char)(messageArray[0] ^ 2);
		}
		return messageArray;
	}

	@Override
	public void onLanguageSelected(int index) {
		// An index of -1 arrives when no radio button is checked, and in that case nothing is
		// saved or restarted.
		if (index > -1) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = settings.edit();
			String languageCode = "";
			// Index 1 maps to "en" and 2 to "pl". Any other non-negative index stores "ru" while
			// languageCode stays "", and that empty value is what applyLanguage receives.
			switch(index) {
			case 1:
				languageCode = "en";
				editor.putString(prefKey, "en");
				break;
			case 2:
				languageCode = "pl";
				editor.putString(prefKey, "pl");
				break;
			default:
				editor.putString(prefKey, "ru");
				break;
			}
			// commit writes synchronously, so the setting is stored before the new activity starts
			// and reads it.
			editor.commit();
			
		    AppUtils.applyLanguage(activity, languageCode);
		    
				    Intent exit = new Intent(activity.getApplicationContext(), LoginActivity.class);
				    exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    activity.startActivity(exit);
			
		}
	}

}
