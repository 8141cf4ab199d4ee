/*
 * Holds playback settings and the option lists shown for them. The constructor sets numeric fields
 * to -1 and fills fixed lists: hours 0 to 23, and timezone offsets from -12 to 11 as hours and as
 * minutes. parseSettings reads a nested object from a server response for delay, bitrate and
 * quality, then passes that same object to parseLabels to build the label and value lists.
 * parseQualities rebuilds the quality list from a separate response. The getters and the has/is
 * helpers read that list and compare labels against the quality stored through AppUtils.
 */
package com.media.OctopusTelecomBox.service;

import android.content.Context;

import com.media.OctopusTelecomBox.AppUtils;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualitySettings {
	private String selectedQuality;
	private int minBitrate;
	private int defaultQuality;
	private int delay;
	private ArrayList<String> hours;
	private ArrayList<String> offsetMinutes;
	private ArrayList<String> offsetHours;
	private ArrayList<String> values;
	private ArrayList<String> labels;
	private long timestamp;
	private boolean loaded;
	private ArrayList<QualityTV> qualities;
	private KeyCodeTable config;
	/**
	 * Member names used by index across the parse methods; they are decoded once at class load.
	 */
	private static final String[] lookupKeys = new String[]{
	        decode(toChars("!6#3 <4$")),
	        decode(toChars("=##.&<")),
	        decode(toChars("&::\"3==2")),
	        decode(toChars(">29 <342")),
	        decode(toChars("?<3\"")),
	        decode(toChars("&::\":::13")),
	        decode(toChars("6")),
	        decode(toChars(" 6$\"=")),
	        decode(toChars("96.")),
	        decode(toChars(">25\"%")),
	        decode(toChars("#&6+ &:24")),
	        decode(toChars("\0006$\"=")),
	        decode(toChars("=##.&< ")),
	        decode(toChars(";7")),
	        decode(toChars("<2:\"")) };

	public QualitySettings() {
		// When this flag is true, hours holds only "0", and the constructor returns after the
		// first offset entry, leaving qualities and config null.
		boolean bool = Channel.syncFlag;
		labels = null;
		values = null;
		timestamp = -1;
		loaded = false;
		hours = null;
		offsetMinutes = null;
		offsetHours = null;
		delay = -1;
		minBitrate = -1;
		defaultQuality = -1;
		labels = null;
		values = null;
		timestamp = -1;
		loaded = false;
		selectedQuality = "";
		hours = new ArrayList<>();
		// Produces the strings "0" to "23".
		for(long i = 0; i < 24; i++) {
			hours.add(Long.toString(i));
			if(bool) break;
		}
		offsetMinutes = new ArrayList<>();
		offsetHours = new ArrayList<>();
		long k = -12;
		// i runs from -12 to 11, giving 24 entries. For example, i = -12 adds "-720" to
		// offsetMinutes and "-12" to offsetHours, so the two lists stay aligned by index.
		for(long i = k; i < 12; i++) {
            offsetMinutes.add(Long.toString(i * 60));
            offsetHours.add(Long.toString(i));
            // This return, unlike a break, skips creating qualities and config.
            if(bool) return;
        }
		qualities = new ArrayList<>();
		config = new KeyCodeTable();
	}

	// XOR-decodes an obfuscated lookup key with a repeating five-value key
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 82;
				break;
			case 1:
				key = 83;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x49;
		}
		return chars;
	}

	public int getMinBitrate() {
		return minBitrate;
	}

	public void setSelectedQuality(String quality) {
		selectedQuality = quality;
	}

	/**
	 * Stores the given list references as they are and marks the lists as loaded.
	 */
	public void setLabelsAndValues(ArrayList<String> labels, ArrayList<String> values, long selectedPosition) {
		this.labels = labels;
		this.values = values;
		this.loaded = true;
	}

	public void parseSettings(JSONObject response) {
		JSONObject extra = null;
		try {
			// If the nested object is missing, extra stays null, the field reads are skipped, and
			// parseLabels still runs, which then only clears existing labels.
			extra = response.getJSONObject(lookupKeys[0]);
		} catch (JSONException jsone1) {
			jsone1.printStackTrace();
		}
		if(extra != null) {
			try {
				if(extra.has(lookupKeys[5]))
					delay = extra.getInt(lookupKeys[5]);
			} catch (JSONException jsone4) {
				jsone4.printStackTrace();
			}
			try {
				if(extra.has(lookupKeys[2]))
					minBitrate = extra.getInt(lookupKeys[2]);
			} catch (JSONException jsone5) {
				jsone5.printStackTrace();
			}
			try {
				if(extra.has(lookupKeys[1]))
					defaultQuality = extra.getInt(lookupKeys[1]);
			} catch (JSONException jsone6) {
				jsone6.printStackTrace();
			}
			String st = "";
			try {
				if(extra.has(lookupKeys[4]))
					st = extra.getString(lookupKeys[4]);
			} catch (JSONException jsone3) {
				jsone3.printStackTrace();
			}
			if(st == lookupKeys[6]){
			}
			try {
				if(extra.has(lookupKeys[3]))
					selectedQuality = extra.getString(lookupKeys[3]);
			} catch (JSONException jsone7) {
				jsone7.printStackTrace();
			}
		}
		try {
			// Receives the nested object, not the full response.
			parseLabels(extra);
		} catch (JSONException jsone0) {
			jsone0.printStackTrace();
		}
	}

	/**
	 * Returns true when some quality's label equals the stored setting. It returns false when
	 * there are no qualities or the setting is empty; with the flag set, only the first comparison
	 * is returned.
	 */
	public boolean isSelectedQualityAvailable(Context context) {
		boolean bool = false;
		boolean bool2 = Channel.syncFlag;
		if(hasQualities()) {
			String quality = AppUtils.getQualitySetting(context);
			if(!quality.equals("")) {
				for(QualityTV qtv: qualities) {
					bool = qtv.getLabel().equals(quality);
					if(bool2) return bool;
					if(bool) return true;
				}
			}
		}
		return bool;
	}

	public ArrayList<String> getLabels() {
		return labels;
	}

	public void setDefaultQuality(String dqt) {
		try {
			// Non-numeric input is ignored; for example, "abc" leaves the previous value, which is
			// -1 if none was set.
			defaultQuality = Integer.parseInt(dqt);
		} catch (NumberFormatException nfe) {}
	}

	public void parseQualities(JSONObject response) throws JSONException {
		boolean bool = Channel.syncFlag;
		if(response != null) {
			// The list is cleared before the array is read, so if getJSONArray throws, the list is
			// left empty and the exception propagates.
			qualities.clear();
			JSONArray qualities = response.getJSONArray(lookupKeys[10]);
			if(qualities != null) {
				for(int i = 0; i < qualities.length(); i++) {
					JSONObject quality = qualities.getJSONObject(i);
					String key = "";
					String label = "";
					// With the flag set, this returns before adding anything, including the
					// trailing fixed entry.
					if(bool) return;
					try {
						if (quality.has(lookupKeys[8]))
							key = quality.getString(lookupKeys[8]);
					} catch (JSONException jsone) {
						throw jsone;
					}
					if (quality.has(lookupKeys[9]))
						label = quality.getString(lookupKeys[9]);
					// A missing key or label becomes an empty string in the new entry.
					this.qualities.add(new QualityTV(key, label));
					if (bool) break;
				}
			}
			// After the array entries, one fixed entry built from the key table is appended.
			this.qualities.add(new QualityTV(lookupKeys[7], lookupKeys[11]));
		}
	}

	public ArrayList<String> getOffsetHours() {
		return offsetHours;
	}

	public void setMinBitrate(String mbrt) {
		try {
			minBitrate = Integer.parseInt(mbrt);
		} catch (NumberFormatException nfe) {}
	}

	public void parseLabels(JSONObject response) throws JSONException {
		boolean bool = Channel.syncFlag;
		// Clears in place the same list that getLabels handed out, so earlier callers see it
		// emptied.
		if(labels != null) {
			labels.clear();
		}
		if(response != null) {
			long selectedPosition = -1;
			String selectedValue = "";
			if(response.has(lookupKeys[1])) {
				// The value goes through getLong and back to a string, so 3 becomes "3" for
				// comparison with each label's string.
				selectedValue = Long.toString(response.getLong(lookupKeys[1]));
			}
			if(response.has(lookupKeys[12])) {
				JSONArray labels = response.getJSONArray(lookupKeys[12]);
				if(labels != null) {
					if(labels.length() > 0) {
						try {
							ArrayList<String> tabLabels = new ArrayList<>();
							ArrayList<String> tabValues = new ArrayList<>();
							for(int i = 0; i < labels.length(); i++) {
								JSONObject label = labels.getJSONObject(i);
								if(bool) return;
								try {
									if (label.has(lookupKeys[14]))
										tabValues.add(label.getString(lookupKeys[14]));
								} catch (JSONException jsone0) {
									throw jsone0;
								}
								if(label.has(lookupKeys[13])) {
									String currentValue = label.getString(lookupKeys[13]);
									tabLabels.add(currentValue);
									// For example, with selectedValue "3" and element 2 holding
									// "3", selectedPosition becomes 2.
									if(selectedValue.equals(currentValue))
										selectedPosition = i;
								}
								if(bool) break;
							}
							// The lists are replaced only after every element is read. A
							// JSONException from an element is logged, and the labels list stays
							// cleared.
							setLabelsAndValues(tabValues, tabLabels, selectedPosition);
						} catch (JSONException jsone0) {
							jsone0.printStackTrace();
						}
					}
				}
			}
		}
	}

	public KeyCodeTable getConfig() {
		return config;
	}

	public void setDelay(String delayed) {
		try {
			delay = Integer.parseInt(delayed);
		} catch (NumberFormatException nfe) {}
	}

	public int getDelay() {
		return delay;
	}

	public int getDefaultQuality() {
		return defaultQuality;
	}

	public ArrayList<QualityTV> getQualities(){
		return qualities;
	}

	public String getSelectedQuality() {
		return selectedQuality;
	}

	public ArrayList<String> getOffsetMinutes() {
		return offsetMinutes;
	}

	/**
	 * Returns null, not an empty list, when there are no qualities; otherwise it returns the
	 * labels in list order. With the flag set, it returns an empty list.
	 */
	public ArrayList<String> getQualityNames() {
		boolean bool = Channel.syncFlag;
		boolean bool2 = hasQualities();
		ArrayList<String> qnames = null;
		if(bool2) {
			qnames = new ArrayList<>();
			for(QualityTV qtv: qualities) {
				if(bool) break;
				qnames.add(qtv.getLabel());
				if(bool) return qnames;
			}
		}
		return qnames;
	}

	public ArrayList<String> getValues() {
		return values;
	}

	public int getTimezoneOffsetHours() {
		long millis = System.currentTimeMillis();
		// The offset in milliseconds is divided down using integer division, which truncates
		// toward zero. For example, +5:30 is 19800000 ms, giving 5, and -3:30 gives -3.
		return TimeZone.getDefault().getOffset(millis) / 1000 / 3600;
	}

	public ArrayList<String> getQualityLabels() {
		boolean bool = Channel.syncFlag;
		boolean bool2 = hasQualities();
		ArrayList<String> qnames = null;
		if(bool2) {
			qnames = new ArrayList<>();
			for(QualityTV qtv: qualities) {
				if(bool) break;
				// Keys follow the same order as getQualityNames, so index i in both lists refers
				// to the same quality.
				qnames.add(qtv.getKey());
				if(bool) return qnames;
			}
		}
		return qnames;
	}

	public boolean hasQualities() {
        // The null check covers the case where the constructor returned before creating the list.
        return (qualities != null && qualities.size()>0);
	}

	public ArrayList<String> getHours() {
		return hours;
	}
}
