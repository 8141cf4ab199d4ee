/*
 * Holds twelve int constants, each named DIMEN_ followed by hex digits.
 */
package com.media.OctopusTelecomBox;

/**
 * Since the fields are static final primitives with constant values, the compiler inlines them at
 * each use. Changing a value means recompiling the classes that use it.
 */
public final class DimenResources {
    public static final int DIMEN_7F070004 = 2131165188;
    public static final int DIMEN_7F07000B = 2131165195;
    public static final int DIMEN_7F07000A = 2131165194;
    public static final int DIMEN_7F070008 = 2131165192;
    public static final int DIMEN_7F070009 = 2131165193;
    public static final int DIMEN_7F070000 = 2131165184;
    public static final int DIMEN_7F070007 = 2131165191;
    public static final int DIMEN_7F070002 = 2131165186;
    public static final int DIMEN_7F070006 = 2131165190;
    public static final int DIMEN_7F070005 = 2131165189;
    public static final int DIMEN_7F070003 = 2131165187;
    public static final int DIMEN_7F070001 = 2131165185;
}
