/*
 * Pairs a key with a label for one stream quality and carries the pair through a Parcel, key
 * first. Channel.parseQualities builds these with the array index as the key and the array entry
 * as the label.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityTV implements Parcelable {
	private String key;
	private String label;
	
	public QualityTV() {
		reset();
	}
	
	public QualityTV(String key, String label) {
		this.key = key;
		this.label = label;
	}

    public QualityTV(QualityTV q) {
        reset();
        this.key = q.key;
        this.label = q.label;
    }
	
	public void reset() {
        key = "";
        label = "";
	}

	@Keep
	public QualityTV(Parcel in) {
		key = in.readString();
		label = in.readString();
	}

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

	@Keep
	public static final Parcelable.Creator<QualityTV> CREATOR = new QualityTVCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Must stay in step with the read order of the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(label);
	}
}
