package com.media.OctopusTelecomBox;

class SettingsCommandMap {
    static final int[] commandCases = new int[ServerCommand.values().length];

    static {
        try {
            commandCases[ServerCommand.SETTINGS_SET_PARENT_CODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandCases[ServerCommand.GET_QUALITY_TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
