/*
 * Base for activities that can be closed together by one broadcast. Each instance owns a
 * FinishReceiver, which a subclass registers and unregisters against the shared FINISH_FILTER.
 * sendFinishBroadcast sends an ACTION_FINISH intent to every receiver registered at that moment.
 */
package com.media.OctopusTelecomBox;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BaseActivity extends Activity {

    public static boolean isReceiverActive;

    /**
     * Must stay declared before FINISH_FILTER, because static fields initialise in order and
     * createFinishFilter reads this value.
     */
    public static final String ACTION_FINISH = decode(prepareChars("qiAc0wbE,s]eX\"-gux(1weC \037}~\002,>foC#sTOb\004\016Z"));


    public static final IntentFilter FINISH_FILTER = createFinishFilter();

    /**
     * Each activity instance gets its own receiver bound to itself.
     */
    private FinishReceiver receiver = new FinishReceiver(this);

    protected void registerFinishReceiver() {
        registerReceiver(receiver, FINISH_FILTER);
    }

    /**
     * Calls must pair with registerFinishReceiver; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    protected void unregisterFinishReceiver() {
        unregisterReceiver(receiver);
    }

    protected void sendFinishBroadcast() {
        Intent finishIntent = new Intent(ACTION_FINISH);
        sendBroadcast(finishIntent);
    }

    private static IntentFilter createFinishFilter() {
        IntentFilter  intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH);
        return intentFilter;
    }


    // Undoes the XOR obfuscation of the string constants
    private static String decode(char[] charArray) {
        int key = 0;
        for (int index = 0; charArray.length > index; index++) {
            char c = charArray[index];
            switch (index % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 93;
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
            charArray[0] = (char) (charArray[0] ^ 93);
        }
        return charArray;
    }
}
