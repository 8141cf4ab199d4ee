package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.media.OctopusTelecomBox.service.Channel;

class ChannelToggleClickListener implements DialogInterface.OnClickListener {

    final ChannelsActivity activity;
    final Channel channel;
    final CheckBox checkBox;
    private static final String prefKey = decryptString(stringToChars("t<X\033R}.]*Ty\020@0Pg;"));

    ChannelToggleClickListener(ChannelsActivity channelsActivity, CheckBox checkBox, Channel channel) {
        activity = channelsActivity;
        this.checkBox = checkBox;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean isChecked = checkBox.isChecked();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefKey, !isChecked);
        editor.commit();

        ChannelsActivity.startChannel(activity, channel.getChannelId());
    }

    private static String decryptString(char[] charArray) {
        int charArrayLength = charArray.length;
        for (int i = 0; charArrayLength > i; ++i) {
            char temp = charArray[i];
            int inner_i = (i % 5);
            long encryptKey;
            switch (inner_i) {
                case 0:
                    encryptKey = 21L;
                    break;
                case 1:
                    encryptKey = 79L;
                    break;
                case 2:
                    encryptKey = 51L;
                    break;
                case 3:
                    encryptKey = 68L;
                    break;
                default:
                    encryptKey = 49L;
            }
            charArray[i] = (char) (encryptKey ^ (long) temp);
        }
        return (new String(charArray)).intern();
    }

    private static char[] stringToChars(String string) {
        char[] charArray = string.toCharArray();
        if(charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 0x31);
        }
        return charArray;
    }
}
