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
                decodeChars(toCharArray("[\011k/0\004]g9>WMo#8WBk'-")),
                decodeChars(toCharArray("\"Yi%8\023@`0y\023Hz6;\026Zkw?\005Fcw/\022[}>6\031\011")),
                decodeChars(toCharArray("3Hz6;\026Zk\037<\033Yk%")),
                decodeChars(toCharArray("W]aw")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011e2 \000F|3*W\001m?8\031Gk;\006\036M.\036\027#lI\022\013[\011e2 \000F|3y#lV\003p")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011~%6\020[o:*W\001m?8\031Gk;\006\036M.\036\027#lI\022\013[\011}#8\005]Q#0\032L.\036\027#lI\022\013[\011k9=(]g:<W`@\003\0340l\\{y\003@z;<W}K\017\r[\011{'=\026]k3\006\026].\036\027#lI\022\013^")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011k9-\005@k$y_Jf67\031Lb\0100\023\011G\031\r2nK\005uWZz6+\003vz>4\022\011G\031\r2nK\005uWL`3\006\003@c2y>gZ\022\0362{\"w-\036]b2y#lV\003uWMk$:\005@~#0\030G.\003\034/}\"w*\002Kz>-\033L.\003\034/}\"w?\026_a%0\003L.\036\027#lI\022\013[\011|2:\030[j2=W`@\003\0340l\\{y\003P~2y>gZ\022\0362{'")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011}2-\003@`0*W\001m?8\031Gk;\006\036M.\036\027#lI\022\013[\011}2(\002L`4<(Gaw\0209}K\020\034%\005.8+\023L|\0100\031Mk/y>gZ\022\0362{'")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011}41\022M{;<W\001m?8\031Gk;\006\036M.\036\027#lI\022\013[\011j6 W`@\003\0340l\\{y\004]o%-(]g:<W`@\003\0340l\\{y\022Gj\010-\036Dkw\0209}K\020\034%\005.#0\003Ekw\r2qZ{y\023L}4+\036Yz>6\031\011Z\022\001#\000")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011m?8\031Gk;*W\001m?8\031Gk;\006\036M.\036\027#lI\022\013^")),
                decodeChars(toCharArray("4{K\026\r2\011Z\026\033;l.\036\037WgA\003y2qG\004\r$\011~%<\021L|27\024L}wq\024Ao97\022EQ>=W`@\003\0340l\\{y\020[a\")(@jw\0209}K\020\034%\005.8+\023L|\0100\031Mk/y>gZ\022\0362{'")),
                decodeChars(toCharArray("X\014}x")),
                decodeChars(toCharArray("\007[a0+\026D}y=\025"))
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
