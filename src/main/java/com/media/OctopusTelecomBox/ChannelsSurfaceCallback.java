/*
 * Starts playback once the video surface exists: when the activity has a media player, the
 * callback attaches the surface and prepares the stream asynchronously. Two log texts are built
 * once, when the class loads, by XOR-decoding string literals.
 */
package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

class ChannelsSurfaceCallback implements SurfaceHolder.Callback {

    ChannelsSurfaceCallback(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    /**
     * For a one-character input, that character is XORed with the same key as slot four of
     * decodeText before full decoding; longer inputs pass through unchanged.
     */
    private static char[] toKeyChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 19);
        }
        return chars;
    }

    /**
     * Each character is XORed with one of five fixed keys chosen by its index mod 5, in place; the
     * result is interned.
     */
    private static String decodeText(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder != null) {
            // A null player means nothing is attached; the display can only be set on an existing
            // player.
            MediaPlayer mediaPlayer = ChannelsActivity.getMediaPlayer(this.activity);
            if (mediaPlayer != null) {
                ChannelsActivity.logMessage(this.activity, decodedStrings[1]);
                ChannelsActivity.getMediaPlayer(this.activity).setDisplay(holder);
                // prepareAsync runs only for a non-empty stream URL, so the surface can be created
                // before any channel is chosen.
                if (!ChannelsActivity.getStreamUrl(this.activity).equals("")) {
                    try {
                        ChannelsActivity.getMediaPlayer(this.activity).prepareAsync();
                    } catch (IllegalStateException e) {
                        // A player in the wrong state for prepareAsync is logged with its message
                        // instead of crashing the callback.
                        ChannelsActivity.logMessage(this.activity, decodedStrings[0] + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    static {
        // Decoded once at class load; index 1 is logged on surface creation and index 0 prefixes
        // the prepare error.
        String[] t = new String[2];
        t[0] = decodeText(toKeyChars("7CM\033r5Ti\030j)R\010\rr.]M\017)g"));
        t[1] = decodeText(toKeyChars("\024DZ\rr$T\010\010a\"P\\\016w"));
        decodedStrings = t;
    }

    final ChannelsActivity activity;
    private static final String[] decodedStrings;
}
