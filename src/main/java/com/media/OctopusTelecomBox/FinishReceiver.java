/*
 * Finishes the activity it was created for when a broadcast arrives whose action equals its stored
 * constant. Any other action is ignored.
 */
package com.media.OctopusTelecomBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {
    /**
     * Restored once at class load and compared with equals, so only an exact action string
     * matches.
     */
    private static final String encodedStrings = decode(prepareChars("@2W\027fF9SX%l>NV{V.n\\gF>UTIL%\024XhW4UW%e\024tpXk"));
    final BaseActivity activity;

    public FinishReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(encodedStrings)) {
            activity.finish();
        }
    }

    // Undoes the XOR obfuscation of the string constant
    private static String decode(char[] charArray) {
        // The keys 35, 93, 58, 57 and 11 repeat by index modulo 5. A one-character literal gets
        // XOR 11 in prepareChars and XOR 35 here, a net key of 40.
        int key = 0;
        for (int index = 0; charArray.length > index; index++) {
            char c = charArray[index];
            switch (index % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 11;
                    break;
            }
            charArray[index] = (char) (key ^ c);
        }
        return (new String(charArray)).intern();
    }

    // Single-character strings get an extra XOR on their only character
    private static char[] prepareChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 11);
        }
        return charArray;
    }
}
