/*
 * Holds view ID resource values as int constants so views can be found by ID; each constant's
 * decimal value equals the hex number in its name.
 */
package com.media.OctopusTelecomBox;

/**
 * Resource ID constants for views, named after their hexadecimal values.
 */
public final class IdResources {
    /**
     * Values follow the aapt layout 0xPPTTEEEE: 0x7F is the app package, 0x0A the id type and the
     * last four hex digits the entry index, so 0x7F0A000B = 2131361803.
     */
    public static final int ID_7F0A000B = 2131361803;
    public static final int ID_7F0A002A = 2131361834;
    public static final int ID_7F0A001A = 2131361818;
    public static final int ID_7F0A0020 = 2131361824;
    public static final int ID_7F0A002E = 2131361838;
    public static final int ID_7F0A0023 = 2131361827;
    public static final int ID_7F0A0022 = 2131361826;
    public static final int ID_7F0A0000 = 2131361792;
    public static final int ID_7F0A0024 = 2131361828;
    public static final int ID_7F0A0016 = 2131361814;
    public static final int ID_7F0A0031 = 2131361841;
    public static final int ID_7F0A001D = 2131361821;
    public static final int ID_7F0A0012 = 2131361810;
    public static final int ID_7F0A0010 = 2131361808;
    public static final int ID_7F0A000F = 2131361807;
    public static final int ID_7F0A0006 = 2131361798;
    public static final int ID_7F0A0004 = 2131361796;
    public static final int ID_7F0A001C = 2131361820;
    public static final int ID_7F0A0005 = 2131361797;
    public static final int ID_7F0A000A = 2131361802;
    public static final int ID_7F0A002C = 2131361836;
    public static final int ID_7F0A000E = 2131361806;
    public static final int ID_7F0A002F = 2131361839;
    public static final int ID_7F0A0030 = 2131361840;
    public static final int ID_7F0A001F = 2131361823;
    public static final int ID_7F0A0033 = 2131361843;

    /**
     * Entries 0x0000 through 0x0035 all appear, 54 constants with no gaps or duplicates, but they
     * are declared out of order, so find a constant by name rather than by position.
     */
    public static final int ID_7F0A0011 = 2131361809;
    public static final int ID_7F0A0035 = 2131361845;
    public static final int ID_7F0A0026 = 2131361830;
    public static final int ID_7F0A0003 = 2131361795;
    public static final int ID_7F0A0018 = 2131361816;
    public static final int ID_7F0A0015 = 2131361813;
    public static final int ID_7F0A0019 = 2131361817;
    public static final int ID_7F0A0027 = 2131361831;
    public static final int ID_7F0A0014 = 2131361812;
    public static final int ID_7F0A0007 = 2131361799;
    public static final int ID_7F0A001E = 2131361822;
    public static final int ID_7F0A002D = 2131361837;
    public static final int ID_7F0A0021 = 2131361825;
    public static final int ID_7F0A0013 = 2131361811;
    public static final int ID_7F0A001B = 2131361819;
    public static final int ID_7F0A0001 = 2131361793;
    public static final int ID_7F0A0032 = 2131361842;
    public static final int ID_7F0A000C = 2131361804;
    public static final int ID_7F0A0034 = 2131361844;
    public static final int ID_7F0A0009 = 2131361801;
    public static final int ID_7F0A000D = 2131361805;
    public static final int ID_7F0A0008 = 2131361800;
    public static final int ID_7F0A0017 = 2131361815;
    public static final int ID_7F0A0028 = 2131361832;
    public static final int ID_7F0A0029 = 2131361833;
    public static final int ID_7F0A0025 = 2131361829;

    /**
     * A value changed away from the package's resource table would make a lookup reach another
     * entry or none, so these constants must change together with the layout resources.
     */
    public static final int ID_7F0A0002 = 2131361794;
    /**
     * Any entry's value is ID_7F0A0000 plus its index: here 2131361792 + 0x2B (43) = 2131361835.
     */
    public static final int ID_7F0A002B = 2131361835;
}
