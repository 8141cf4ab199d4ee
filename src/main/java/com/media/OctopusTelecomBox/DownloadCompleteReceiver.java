/*
 * Turns a download-finished broadcast into a message for the owning LoginActivity. On API 21 and
 * later, when the broadcast's action equals strings[1], it reads a long id from the extra named
 * strings[0] and posts it to that activity's message handler as MSG_DOWNLOAD_DONE. Both strings
 * are built once, when the class loads, by toCharArray followed by decryptChars.
 */
package com.media.OctopusTelecomBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

class DownloadCompleteReceiver extends BroadcastReceiver  {
    final LoginActivity activity;
    /**
     * Filled once in the static block: index 0 names the id extra, index 1 is the only action this
     * receiver acts on.
     */
    private static final String strings[];
    
    static {
    	String[] stringArray = new String[2];
    	stringArray[0] = decryptChars(toCharArray("^\023B8\016d\017Y=\001W\004W.0R\017"));
    	stringArray[1] = decryptChars(toCharArray("Z\005R8\000R\017\030#\001O\016X>AZ\010B#\000UEr\0058u'y\013+d(y\007?w.b\017"));
    	strings = stringArray;
    }

	DownloadCompleteReceiver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * XORs each char in place with a key picked by its index mod 5 (59, 107, 54, 74, 111); for
     * example index 7 gives 7 % 5 = 2, so key 54. The input array is overwritten and the result is
     * interned.
     */
    private static String decryptChars(char[] cArray) {
        int cArrayLength = cArray.length;
        for (int i = 0; cArrayLength > i; i++) {
            int decryption_byte;
            char character = cArray[i];
            switch (i % 5) {
                case 0:
                    decryption_byte = 59;
                    break;
                case 1:
                    decryption_byte = 107;
                    break;
                case 2:
                    decryption_byte = 54;
                    break;
                case 3:
                    decryption_byte = 74;
                    break;
                default:
                    decryption_byte = 111;
                    break;
            }
            cArray[i] = (char) (character ^ decryption_byte);
        }
        return new String(cArray).intern();
    }

    private static char[] toCharArray(String string) {
        char[] charArray = string.toCharArray();
        // A one-char input is XORed with 111 here, so its single char ends up XORed with 111 and
        // then with 59 in decryptChars.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 111);
        }
        return charArray;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Any other action, and every broadcast below API 21, is ignored.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && strings[1].equals(intent.getAction())) {
            // If the extra is missing, id 0 is forwarded like any other id.
            long downloadId = intent.getLongExtra(strings[0], 0L);
            LoginActivity.getMessageHandler(this.activity).sendMessage(LoginActivity.getMessageHandler(this.activity).obtainMessage(LoginActivity.MSG_DOWNLOAD_DONE, new Long(downloadId)));
    	}
    }
}
