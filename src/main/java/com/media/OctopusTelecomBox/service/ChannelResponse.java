/*
 * Holds one parsed channel-list response. parse reads a nested object from the given JSON, copies
 * its title, subtitle, message and code into fields, and turns each element of a nested array into
 * an EntryInfo. It also hands the whole response to a QualitySettings so that object can read its
 * own fields. Every parse starts from reset, and any missing or malformed member is logged and
 * left at its default.
 */
package com.media.OctopusTelecomBox.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelResponse {
	private String title;
	private String subtitle;
	private ArrayList<EntryInfo> channels;
	private QualitySettings settings;
	private int count;
	private int code;
	private String message;
	/**
	 * Member names that parse picks by index. Each one is built once at class load by passing its
	 * literal through toChars and then decode.
	 */
	private static final String[] lookupKeys = new String[]{
        decode(toChars(":Hb\026S")),
        decode(toChars("-Nr\037")),
        decode(toChars("=Tt\016_:Ms")),
        decode(toChars("#De\011W)D")),
        decode(toChars("=Dd\014_-De")),
        decode(toChars("/Bu\025C U"))};

	public ChannelResponse() {
		// Gives every field a non-null default, so the getters return empty strings and an empty
		// list, not null, before any parse.
		reset();
	}

	private void reset() {
		title = "";
		subtitle = "";
		message = "";
		code = -1;
		count = 0;
		channels = new ArrayList<EntryInfo>();
		settings = new QualitySettings();
	}

	// XOR-decodes an obfuscated lookup key with a repeating five-value key
	private static String decode(char[] chars) {
		// Works in place on the array from toChars, choosing the XOR value by position modulo 5.
		// The result is interned, so equal keys share one String instance.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 78;
				break;
			case 1:
				key = 33;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 54;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Only one-character input is changed here; longer input reaches decode unchanged.
		if (chars.length < 2) {
			chars[0] ^= 0x36;
		}
		return chars;
	}

	public void parseMeta(JSONObject meta) {

	}

	public void parse(JSONObject response) {
		// Read once; when true, the channel loop below stops after its first element.
		boolean bool = Channel.syncFlag;
		// Clears the previous result first, so a failed or partial parse leaves defaults rather
		// than values from an earlier response.
		reset();
		JSONObject extra = null;
		try {
			// If this nested object is absent, the exception is logged, extra stays null and the
			// whole body below is skipped.
			extra = response.getJSONObject(lookupKeys[5]);
		} catch (JSONException jsone1) {
			jsone1.printStackTrace();
		}
		if(extra != null) {
			try {
				if(extra.has(lookupKeys[0]))
					title = extra.getString(lookupKeys[0]);
			} catch (JSONException jsone3) {
				jsone3.printStackTrace();
			}
			try {
				if(extra.has(lookupKeys[2]))
					subtitle = extra.getString(lookupKeys[2]);
			} catch (JSONException jsone3) {
				jsone3.printStackTrace();
			}
			try {
				if(extra.has(lookupKeys[3]))
					message = extra.getString(lookupKeys[3]);
			} catch (JSONException jsone3) {
				jsone3.printStackTrace();
			}
			try {
				if(extra.has(lookupKeys[1])) {
                    // code keeps -1 from reset when the member is absent or not an int.
                    code = extra.getInt(lookupKeys[1]);
                }
			} catch (JSONException jsone3) {
				jsone3.printStackTrace();
			}
			// Passes the full response, not extra, because QualitySettings looks up its own nested
			// object.
			settings.parseSettings(response);
			JSONArray data = null;
			try {
				data = extra.getJSONArray(lookupKeys[4]);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
			if(data != null) {
				if(data.length() > 0) {
					for(int i = 0; i < data.length(); i++) {
						EntryInfo channel = null;
						try {
							// An element that is not an object is logged and skipped, and the loop
							// carries on with the next index.
							channel = new EntryInfo(data.getJSONObject(i));
						} catch (JSONException jsone) {
							jsone.printStackTrace();
						}
						if(channel != null) {
							channels.add(channel);
						}
						if(bool) break;
					}
				}
			}
		}
	}

	public QualitySettings getSettings() {
		return settings;
	}

	public ArrayList<EntryInfo> getChannels() {
		return channels;
	}

	public String getMessage() {
		return message;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}
}
