/*
 * Holds one programme guide entry: title, subtitle, start and end times, a channel id and a
 * progress value. An entry is filled from JSON or from a Parcel and written back to a Parcel in
 * the same field order. The JSON keys and the title clean-up pattern come from the static strings
 * table, which decodeString builds when the class loads.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Parcelable {
	
	private static final String[] strings = {
			decodeString(toDecodeChars("e~\037")),
			decodeString(toDecodeChars("Md@\r\000")),
			decodeString(toDecodeChars("\\cP")),
			decodeString(toDecodeChars("|")),
			decodeString(toDecodeChars("JxV\025\014MaQ")),
			decodeString(toDecodeChars("JyU\023\021"))
	};
	
	private String title;
	private String subtitle;
	private int startTime;
	private int endTime;
	private long channelId;
	private long progress;
	
	public Program() {
		reset();
	}
	
	/**
	 * Starts from the reset() defaults. Each inner catch rethrows to the single outer one, so the
	 * first key that fails to read stops the rest; for example, a bad end time leaves the title
	 * and subtitle empty. A start of 1000 with no end key gives an end of 8200.
	 */
	public Program(JSONObject json) {
		reset();
		try {
			if (json.has(strings[5])) {
				startTime = json.getInt(strings[5]);
				endTime = startTime + 7200; // Default length of 2 hours
			}
			try {
				if (json.has(strings[2])) {
					endTime = json.getInt(strings[2]);
				}
			} catch (JSONException e) {
				throw e;
			}
			try {
				if (json.has(strings[1])) {
					// replaceAll treats strings[0] as a regular expression and replaces every
					// match with strings[3].
					title = json.getString(strings[1]).replaceAll(strings[0], strings[3]);
				}
			} catch (JSONException e) {
				throw e;
			}
			try {
				if (json.has(strings[4])) {
					subtitle = json.getString(strings[4]).replaceAll(strings[0], strings[3]);
				}
			} catch (JSONException e) {
				throw e;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads fields in the order writeToParcel writes them, so the two must change together.
	 */
	@Keep
	public Program(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		startTime = in.readInt();
		endTime = in.readInt();
		channelId = in.readLong();
		progress = in.readLong();
	}
	
	public String getTitle() {
		return title;
	}
	
	public void updateTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public int getStartTime() {
		return startTime;
	}
	
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	
	public int getEndTime() {
		return endTime;
	}
	
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	
	public long getProgress() {
		return progress;
	}
	
	public void setProgress(long progress) {
		this.progress = progress;
	}
	
	public long getChannelId() {
		return channelId;
	}
	
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * An empty subtitle still leaves a trailing space.
	 */
	public String getFullTitle() {
		return title + " " + subtitle;
	}
	
	/**
	 * Both bounds must match exactly; title, subtitle and channel are not compared.
	 */
	public boolean isSameTime(Program prog) {
		return startTime == prog.getStartTime() && endTime == prog.getEndTime();
	}
	
	private void reset() {
		title = "";
		subtitle = "";
		startTime = 0;
		endTime = 0;
		channelId = -1;
		progress = 0;
	}
	
	@Keep
	public static final Parcelable.Creator<Program> CREATOR = new ProgramCreator();
	
	@Keep
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Keep
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeInt(startTime);
		dest.writeInt(endTime);
		dest.writeLong(channelId);
		dest.writeLong(progress);
	}
	
	/**
	 * Uses the same in-place XOR scheme as Channel, with its own five keys.
	 */
	private static String decodeString(char[] cArray) {
		int length = cArray.length;
		for (int i = 0; length > i; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 101;
				break;
			}
			cArray[i] ^= key;
		}
		return new String(cArray).intern();
	}
	
	private static char[] toDecodeChars(String s) {
		char[] cArray = s.toCharArray();
		if (cArray.length < 2) {
			cArray[0] ^= 101;
		}
		return cArray;
	}
}
