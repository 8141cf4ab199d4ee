package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class ConfirmOptionClickListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;
    final ChannelsActivity activity;
    final int channelIndex;
    private static final String prefKey = decode(decode("xP\022\0168qB\027?>u|\026!>w"));

    private static String decode(char[] c) {
        for (int x = 0, len = c.length; len > x; x++) {
            char c1;
            switch (x%5) {
                case 0:c1 = 25;break;
                case 1:c1 = '#';break;
                case 2:c1 = 'y';break;
                case 3:c1 = 'Q';break;
                default:c1 = '[';
            }
            c[x] ^= c1;
        }
        return new String(c).intern();
    }

    private static char[] decode(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2)
            c[0] = (char)(c[0] ^ 91);
        return c;
    }

    ConfirmOptionClickListener(ChannelsActivity activity, CheckBox checkBox, int channel) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.channelIndex = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean value = checkBox.isChecked();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(prefKey, !value);
        editor.commit();
        ChannelsActivity.openChannel(activity, channelIndex);
    }
}
