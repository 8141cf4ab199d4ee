package com.media.OctopusTelecomBox;

public class ChannelsActivity extends BaseActivity {

    public static int flowFlag;
    public static int controlFlag;
    public static int sharedFlag;
    public static int breakFlag;
    public static int flowMode;
    public static int pendingCount;
}
