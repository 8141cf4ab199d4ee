/*
 * Rebuilds QualityTV objects through their Parcel constructor and allocates arrays of the
 * requested size, as Parcelable unmarshalling requires.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class QualityTVCreator implements Parcelable.Creator<QualityTV> {
    @Override
    public QualityTV createFromParcel(final Parcel parcel) {
        return new QualityTV(parcel);
    }

    @Override
    public QualityTV[] newArray(final int size) {
        return new QualityTV[size];
    }
}
