package com.media.OctopusTelecomBox;

// the case of ChannelsCancelListener's switch for each main-menu item
class MenuSwitchMap {
    static final int[] mainMenuIndex = new int[ContentType2.values().length];

    static {
        mainMenuIndex[ContentType2.eTV.ordinal()] = 1;
        mainMenuIndex[ContentType2.eVOD.ordinal()] = 2;
        mainMenuIndex[ContentType2.eSettings.ordinal()] = 3;
        mainMenuIndex[ContentType2.eFontSize.ordinal()] = 4;
        mainMenuIndex[ContentType2.eAspectRatio.ordinal()] = 5;
        mainMenuIndex[ContentType2.eArchiveMessage.ordinal()] = 6;
        mainMenuIndex[ContentType2.eExit.ordinal()] = 7;
        mainMenuIndex[ContentType2.eInformation.ordinal()] = 8;
        mainMenuIndex[ContentType2.eFavorites.ordinal()] = 9;
        mainMenuIndex[ContentType2.eAudioTracks.ordinal()] = 10;
    }
}
