/*
 * Rebuilds a Channel from a Parcel through its Parcel constructor and makes typed arrays, as
 * Parcelable.Creator requires.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {

    @Override
    public Channel createFromParcel(Parcel in) {
        return new Channel(in);
    }

    @Override
    public Channel[] newArray(int size) {
        return new Channel[size];
    }
}
