package com.media.OctopusTelecomBox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class DatabaseHelper extends SQLiteOpenHelper {

    private static final String[] encodedStrings;

    static {
        encodedStrings = new String[]{
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray("")),
                decodeChars(toCharArray(""))
        };
    }

    public DatabaseHelper(Context context) {
        super(context, buildDatabasePath(context), null, 1);
    }

    public static String buildDatabasePath(Context context) {
        String fallback = encodedStrings[12];
        File externalRoot = Environment.getExternalStorageDirectory();

        if (externalRoot != null && externalRoot.canWrite()) {
            String folder = String.format(encodedStrings[11], context.getPackageName());
            String candidate = externalRoot.getAbsolutePath() + folder + encodedStrings[12];
            if (ChannelsActivity.controlFlag == 0) {
                return candidate;
            }
        }

        return fallback;
    }

    private static String decodeChars(char[] chars) {
        int len = chars.length;
        int idx = 0;
        while (len > idx) {
            int salt;
            switch (idx % 5) {
                case 0:
                    salt = '\u0077';
                    break;
                case 1:
                    salt = '\u0029';
                    break;
                case 2:
                    salt = '\u000e';
                    break;
                case 3:
                    salt = '\u0057';
                    break;
                default:
                    salt = '\u0059';
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ salt);
            idx++;
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String value) {
        char[] arr = value.toCharArray();
        if (arr.length < 2) {
            arr[0] = (char) (arr[0] ^ '\u0059');
        }
        return arr;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(encodedStrings[9]);
        db.execSQL(encodedStrings[4]);
        db.execSQL(encodedStrings[6]);
        db.execSQL(encodedStrings[5]);
        db.execSQL(encodedStrings[8]);
        db.execSQL(encodedStrings[10]);
        db.execSQL(encodedStrings[7]);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(encodedStrings[2], encodedStrings[1] + oldVersion + encodedStrings[3] + newVersion + encodedStrings[0]);
        onCreate(db);
    }
}
