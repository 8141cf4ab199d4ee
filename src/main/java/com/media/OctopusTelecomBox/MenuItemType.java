package com.media.OctopusTelecomBox;

// the kind of a main-menu item
public enum MenuItemType {
    eTV, eVOD, eSettings, eFontSize, eAspectRatio, eAudioTracks, eFavorites, eArchiveMessage, eInformation, eExit
}
