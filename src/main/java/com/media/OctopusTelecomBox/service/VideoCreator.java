/*
 * Rebuilds a Video from a Parcel through its Parcel constructor and makes typed arrays for
 * Parcelable.Creator.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video> {

    @Override
    public Video createFromParcel(Parcel in) {
        return new Video(in);
    }

    @Override
    public Video[] newArray(int size) {
        return new Video[size];
    }
}
