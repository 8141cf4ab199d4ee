package com.media.OctopusTelecomBox;

// the kind of a main-menu item
public enum ContentType2 {
    eTV, eVOD, eSettings, eFontSize, eAspectRatio, eAudioTracks, eFavorites, eArchiveMessage, eInformation, eExit
}
