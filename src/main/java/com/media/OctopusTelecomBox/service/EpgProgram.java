/*
 * Builds one program-guide entry from a JSON object. The constructor copies string members into
 * fields and runs title, subtitle, summary and description through Html.fromHtml so they hold
 * plain text. Each element of a nested array is wrapped as an Announcement episode. All fields
 * start as empty strings and an empty list, so anything absent stays empty. Parsing runs inside
 * one try block, so the first JSON error ends it and keeps whatever was read before that point.
 */
package com.media.OctopusTelecomBox.service;

import android.text.Html;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpgProgram {
	private String programId;
	private String title;
	private String description;
	private String summary;
	private String subtitle;
	private String startTime;
	private String channelName;
	private String date;
	private String imageUrl;
	private String genre;
	private String category;
	private ArrayList<Announcement> episodes;
	/**
	 * Member names chosen by index in the constructor. The index order does not follow the field
	 * order, so match each index to its use, not to its position here.
	 */
	private static final String[] lookupKeys = new String[]{
			decode(toChars("O\037n#f")),
			decode(toChars("R\022")),
			decode(toChars("H\003x;jO\032\177")),
			decode(toChars("_\027n*")),
			decode(toChars("^\006s<l_\023i")),
			decode(toChars("H\002{=w")),
			decode(toChars("H\003w\"bI\017")),
			decode(toChars("_\023i,qR\006n&lU")),
			decode(toChars("X\036{!m^\032")),
			decode(toChars("\\\023t=f")),
			decode(toChars("R\033{(f")) };

	public EpgProgram(JSONObject programData) {
		// When this flag is true, only the first episode element is read.
		boolean bool = Channel.syncFlag;
		// Sets every field to empty before parsing, so a member missing from programData leaves an
		// empty string, not null.
		resetFields();
		try {
			if(programData.has(lookupKeys[1]))
				programId = programData.getString(lookupKeys[1]);
			if(programData.has(lookupKeys[7]))
				description = Html.fromHtml(programData.getString(lookupKeys[7])).toString();
			if(programData.has(lookupKeys[2]))
				subtitle = Html.fromHtml(programData.getString(lookupKeys[2])).toString();
			if(programData.has(lookupKeys[5]))
				startTime = programData.getString(lookupKeys[5]);
			if(programData.has(lookupKeys[8]))
				channelName = programData.getString(lookupKeys[8]);
			if(programData.has(lookupKeys[0]))
				title = Html.fromHtml(programData.getString(lookupKeys[0])).toString();
			if(programData.has(lookupKeys[6]))
				summary = Html.fromHtml(programData.getString(lookupKeys[6])).toString();
			if(programData.has(lookupKeys[10]))
				imageUrl = programData.getString(lookupKeys[10]);
			if(programData.has(lookupKeys[9]))
				genre = programData.getString(lookupKeys[9]);
			if(programData.has(lookupKeys[3]))
				date = programData.getString(lookupKeys[3]);
			// The episode array is read last, so a malformed array cannot stop the scalar fields
			// above from being filled.
			if(programData.has(lookupKeys[4])) {
				JSONArray episodeData = programData.getJSONArray(lookupKeys[4]);
				for(int i = 0; i < episodeData.length(); i++) {
					// An element that is not an object throws and ends parsing; the episodes added
					// before it are kept.
					episodes.add(new Announcement(episodeData.getJSONObject(i)));
					if(bool) break;
				}
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	/**
	 * Creates an all-empty entry; episodes can then be attached through addEpisode.
	 */
	public EpgProgram() {
		resetFields();
	}

	private void resetFields() {
		summary = "";
		channelName = "";
		subtitle = "";
		title = "";
		episodes = new ArrayList<Announcement>();
		programId = "";
		startTime = "";
		description = "";
		category = "";
		imageUrl = "";
		genre = "";
		date = "";
	}

	// XOR-decodes an obfuscated lookup key with a repeating five-value key
	private static String decode(char[] chars) {
		int length = chars.length;
		// Same in-place scheme as the other key tables, using this class's own five XOR values.
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 59;
				break;
			case 1:
				key = 118;
				break;
			case 2:
				key = 26;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 3;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			// Only single-character input is changed before decode.
			chars[0] ^= 3;
		}
		return chars;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSummary() {
		return summary;
	}

	public String getGenre() {
		return genre;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getProgramId() {
		return programId;
	}

	/**
	 * Appends to the same list that getEpisodes returns, so callers holding that list see the new
	 * entry.
	 */
	public void addEpisode(Announcement program) {
		episodes.add(program);
	}

	public ArrayList<Announcement> getEpisodes() {
		return episodes;
	}
}
