package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

// Inner DialogInterface.OnClickListener for ChannelsActivity
class CheckBoxPrefClickListener implements DialogInterface.OnClickListener {
    
    private static final String prefKey;
    
    final ChannelsActivity activity;
    final CheckBox checkBox;
    final ChannelInfo selection;

    static {
        prefKey = decodeChars(toCharArray("\013J=I_\017Z9dI5V&sC"));
    }
    
    CheckBoxPrefClickListener(ChannelsActivity activity, CheckBox checkBox, ChannelInfo selection) {
        
        this.activity = activity;
        this.checkBox = checkBox;
        this.selection = selection;
    }
    
    private static String decodeChars(char[] data) {
        int i;
        String str;
        byte xorKey;
        i = 0;
        while (data.length > i) {
            switch (i % 5) {
                case 0:
                    xorKey = 0x6a;
                    break;
                case 1:
                    xorKey = 0x39;
                    break;
                case 2:
                    xorKey = 0x56;
                    break;
                case 3:
                    xorKey = 0x16;
                    break;
                default:
                    xorKey = 0x2d;
                    break;
            }
            data[i] = (char) (xorKey ^ data[i]);
            i += 1;
        }
        str = new String(data).intern();
        return str;
    }
    
    private static char[] toCharArray(String s) {
        char[] dataI;
        dataI = s.toCharArray();
        if (dataI.length < 2) {
            dataI[0] = (char) (dataI[0] ^ 0x2d);
        }
        return dataI;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean isChecked;
        SharedPreferences.Editor editor;
        SharedPreferences defaultPrefs;
        isChecked = checkBox.isChecked();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(
            this.activity.getBaseContext()
        );
        editor = defaultPrefs.edit();

        editor.putBoolean(prefKey, !isChecked);
        editor.commit();
        ChannelsActivity.openChannel(this.activity, this.selection.getType(), this.selection.getId());
    }
}
