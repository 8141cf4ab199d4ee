/*
 * Holds color resource IDs as int constants, one per color entry, for lookups through the Android
 * resources API.
 */
package com.media.OctopusTelecomBox;

/**
 * Resource ID constants for colors, named after their hexadecimal values.
 */
public final class ColorResources {
    /**
     * Each value is the hex number in its name written in decimal, 0x7F060002 = 2131099650: in the
     * aapt layout 0x7F is the app package, 0x06 the color type and the last four digits the entry.
     */
    public static final int COLOR_7F060002 = 2131099650;
    public static final int COLOR_7F060003 = 2131099651;
    public static final int COLOR_7F060007 = 2131099655;
    public static final int COLOR_7F060009 = 2131099657;
    public static final int COLOR_7F060004 = 2131099652;
    public static final int COLOR_7F06000B = 2131099659;
    public static final int COLOR_7F060005 = 2131099653;
    public static final int COLOR_7F060008 = 2131099656;
    public static final int COLOR_7F060006 = 2131099654;
    public static final int COLOR_7F060001 = 2131099649;
    public static final int COLOR_7F06000A = 2131099658;
    public static final int COLOR_7F060010 = 2131099664;
    public static final int COLOR_7F060000 = 2131099648;
    public static final int COLOR_7F06000D = 2131099661;
    public static final int COLOR_7F06000C = 2131099660;
    public static final int COLOR_7F06000E = 2131099662;
    public static final int COLOR_7F06000F = 2131099663;
}
