/*
 * Lets Android rebuild Program objects from a Parcel: createFromParcel delegates to Program's
 * Parcel constructor, and newArray allocates an array of the requested size.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramCreator implements Parcelable.Creator<Program> {

    @Override
    public Program createFromParcel(Parcel in) {
        return new Program(in);
    }

    @Override
    public Program[] newArray(int size) {
        return new Program[size];
    }
}
