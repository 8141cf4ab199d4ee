/*
 * Maps RequestType ordinals to small case numbers, 1 and 2, for two request types; every other
 * slot stays 0.
 */
package com.media.OctopusTelecomBox;

class SettingsCommandMap {
    static final int[] commandCases = new int[RequestType.values().length];

    static {
        // Each lookup is guarded, so a constant missing at run time leaves its slot at 0 and class
        // loading still succeeds.
        try {
            commandCases[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandCases[RequestType.GET_QUALITY_TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
