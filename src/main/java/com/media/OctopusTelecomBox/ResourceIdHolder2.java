package com.media.OctopusTelecomBox;

public final class ResourceIdHolder2 {
    public static final int resourceIdOne = 2131165188;
    public static final int resourceIdTwo = 2131165195;
    public static final int resourceIdThree = 2131165194;
    public static final int resourceIdFour = 2131165192;
    public static final int resourceIdFive = 2131165193;
    public static final int resourceIdSix = 2131165184;
    public static final int resourceIdSeven = 2131165191;
    public static final int resourceIdEight = 2131165186;
    public static final int resourceIdNine = 2131165190;
    public static final int resourceIdTen = 2131165189;
    public static final int resourceIdEleven = 2131165187;
    public static final int resourceIdTwelve = 2131165185;
}
