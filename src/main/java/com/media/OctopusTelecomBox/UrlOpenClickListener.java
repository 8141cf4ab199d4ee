/*
 * Handles the update prompt's button by downloading the update URL. On API 21 and later it queues
 * the download through the login activity's download manager. Otherwise, or when controlFlag is
 * non-zero, it starts a DownloadTask with two names that are XOR-decoded when the class loads.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.os.Build;

import java.net.MalformedURLException;
import java.net.URL;

class UrlOpenClickListener implements DialogInterface.OnClickListener {

    UrlOpenClickListener(UpdatePromptRunner updatePromptRunner) {
        this.owner = updatePromptRunner;
    }

    /**
     * Only a one-character input is changed here, XORed with the same key decodeText uses for slot
     * four.
     */
    private static char[] toKeyChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 40);
        }
        return chars;
    }

    /**
     * Each character is XORed in place with one of five fixed keys chosen by index mod 5; the
     * result is interned.
     */
    private static String decodeText(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A malformed URL only prints its trace and leaves url null, so the click does nothing.
        URL url = null;
        try {
            url = new URL(UpdatePromptRunner.getUrl(this.owner));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The raw URL string is passed on rather than the parsed URL, together with the
                // activity's message handler.
                LoginActivity.enqueueDownload(LoginActivity.getDownloadManager(this.owner.activity), LoginActivity.getMessageHandler(this.owner.activity), UpdatePromptRunner.getUrl(this.owner));
                if (ChannelsActivity.controlFlag == 0) {
                    return;
                }
            }
            // StreamInfo receives the parsed URL and decoded names index 1 then index 0;
            // DownloadTask runs against the login activity.
            new DownloadTask(this.owner.activity).execute(new StreamInfo[]{new StreamInfo(url, decodedStrings[1], decodedStrings[0])});
        }
    }

    final UpdatePromptRunner owner;

    static {
        // Both names are decoded once at class load, before any click can read them.
        String[] t = new String[2];
        t[0] = decodeText(toKeyChars("\030\017.yE\036\004*6\0064\00378X\016\023\0272D\036\003,:j\024\030"));
        t[1] = decodeText(toKeyChars("\016\020'6\\\036N\"'C"));
        decodedStrings = t;
    }

    private static final String[] decodedStrings;
}
