/*
 * Handles package-install status broadcasts for LoginActivity. On API 21 and later, when the
 * action equals strings[4], it reads an integer status from the strings[1] extra and a message
 * from the strings[3] extra. Status -1 launches the Intent carried in the strings[5] extra, and
 * status 0 posts MSG_INSTALL_ERROR with the message to the activity's handler. While
 * ChannelsActivity.flowFlag is 0, those two cases return at once. Every other status logs and then
 * unregisters the activity's receivers through LoginActivity.releaseReceivers. The strings are
 * built once at class load by the same XOR scheme that the other receivers use.
 */
package com.media.OctopusTelecomBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

class InstallStatusReceiver extends BroadcastReceiver {
    final LoginActivity activity;
    /**
     * Tag, extra keys and the expected action, in the order the static block fills them.
     */
    private static final String strings[];

    static {
    	String[] stringArray = new String[6];
    	stringArray[0] = decryptChars(toCharArray("W\000F9sr\002f9sj\033F\037w}\013\\;wl"));
    	stringArray[1] = decryptChars(toCharArray("\177\000Q?}w\n\033.}p\032P#f0\036Xcwf\032G,<M:t\031GM"));
    	stringArray[2] = decryptChars(toCharArray("N\017V&sy\013\025$|m\032T!~>\010T$~{\n"));
    	stringArray[3] = decryptChars(toCharArray("\177\000Q?}w\n\033.}p\032P#f0\036Xcwf\032G,<M:t\031GM1x\010AM/r\010"));
    	stringArray[4] = decryptChars(toCharArray("}\001Xc\177{\n\\,<Q\rA\"bk\035a(~{\rZ Pq\026\033,qj\007Z#<W f\031SR\"j\036F_:`\036"));
    	stringArray[5] = decryptChars(toCharArray("\177\000Q?}w\n\033$|j\013[9<{\026A?s0'{\031WP:"));
    	strings = stringArray;
    }

	InstallStatusReceiver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Same in-place XOR as the other receivers, but with keys 30, 110, 53, 77, 18 chosen by index
     * mod 5; for example index 3 uses 77 and index 5 wraps back to 30.
     */
    private static String decryptChars(char[] cArray) {
        int cArrayLength = cArray.length;
        for (int i = 0; cArrayLength > i; i++) {
            int decryption_byte;
            char character = cArray[i];
            switch (i % 5) {
                case 0:
                    decryption_byte = 30;
                    break;
                case 1:
                    decryption_byte = 110;
                    break;
                case 2:
                    decryption_byte = 53;
                    break;
                case 3:
                    decryption_byte = 77;
                    break;
                default:
                    decryption_byte = 18;
                    break;
            }
            cArray[i] = (char) (character ^ decryption_byte);
        }
        return new String(cArray).intern();
    }

    private static char[] toCharArray(String string) {
        char[] charArray = string.toCharArray();
        // A one-char input gets an extra XOR with 18 (0x12), then 30 in decryptChars.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ '\u0012');
        }
        return charArray;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
    	if (strings[4].equals(intent.getAction()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	// A missing status extra reads as 1. That falls to the default branch, which logs and
        	// releases the receivers.
        	int status = intent.getIntExtra(strings[1], 1);
            String message = intent.getStringExtra(strings[3]);
            // cases only fall through while the flow flag is set
            switch (status) {
                case -1:
                    // The extra is cast to Intent and started from the activity, so the activity
                    // must still be usable when this broadcast arrives.
                    this.activity.startActivity((Intent) intent.getParcelableExtra(strings[5]));
                    if (ChannelsActivity.flowFlag == 0) {
                        return;
                    }
                case 0:
                    LoginActivity.getMessageHandler(this.activity).sendMessage(LoginActivity.getMessageHandler(this.activity).obtainMessage(LoginActivity.MSG_INSTALL_ERROR, message));
                    if (ChannelsActivity.flowFlag == 0) {
                        return;
                    }
                default:
                    break;
            }
            // Reached for every status except -1 and 0, and for those two as well when flowFlag is
            // non-zero.
            Log.e(strings[0], strings[2]);
            // Unregisters both receivers and drops any pending download timeout, so later
            // broadcasts go unhandled until onResume registers the receivers again.
            LoginActivity.releaseReceivers(this.activity);
    	}
    }
}
