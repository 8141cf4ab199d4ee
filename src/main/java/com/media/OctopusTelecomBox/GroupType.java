package com.media.OctopusTelecomBox;

// what the group picker was closed for: a group, or going on to the main menu
enum GroupType {
    /**
     * eGroups has ordinal 0 and eShowMainMenu ordinal 1.
     */
    eGroups, eShowMainMenu
}
