/*
 * Gives each MenuItemType a fixed case number from 1 to 10, indexed by ordinal, so a switch on
 * these numbers stays right when the enum's constants are reordered.
 */
package com.media.OctopusTelecomBox;

// the case of ChannelsCancelListener's switch for each main-menu item
class MenuSwitchMap {
    /**
     * Sized from values(), so a constant with no entry keeps 0, which no case from 1 to 10
     * matches.
     */
    static final int[] mainMenuIndex = new int[MenuItemType.values().length];

    static {
        mainMenuIndex[MenuItemType.eTV.ordinal()] = 1;
        mainMenuIndex[MenuItemType.eVOD.ordinal()] = 2;
        mainMenuIndex[MenuItemType.eSettings.ordinal()] = 3;
        mainMenuIndex[MenuItemType.eFontSize.ordinal()] = 4;
        mainMenuIndex[MenuItemType.eAspectRatio.ordinal()] = 5;
        mainMenuIndex[MenuItemType.eArchiveMessage.ordinal()] = 6;
        mainMenuIndex[MenuItemType.eExit.ordinal()] = 7;
        mainMenuIndex[MenuItemType.eInformation.ordinal()] = 8;
        mainMenuIndex[MenuItemType.eFavorites.ordinal()] = 9;
        mainMenuIndex[MenuItemType.eAudioTracks.ordinal()] = 10;
    }
}
