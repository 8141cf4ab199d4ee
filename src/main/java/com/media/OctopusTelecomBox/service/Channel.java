/*
 * Holds one TV channel entry: its identity, display data, two show slots filled from nested JSON,
 * tags and a list of stream qualities, and passes it between components as an Android Parcelable.
 * A Channel starts from defaults, from a copy or from a Parcel. parse() then overlays whatever
 * keys a JSON object carries, handing nested show objects to parseShow, the stream array to
 * parseQualities and the tag string to addTags. Every JSON key and format pattern comes from the
 * static strings table, which decodeString builds once when the class loads. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order.
 */
package com.media.OctopusTelecomBox.service;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.media.OctopusTelecomBox.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Parcelable {
	/**
	 * Shared by all instances. The constructors, lookups and parsers copy it into a local on
	 * entry; while it is set, their loops stop after the first element and parseShow writes both
	 * show slots. writeToParcel flips it when BaseActivity.isReceiverActive is true, so its value
	 * can change between calls.
	 */
	public static boolean syncFlag;
	/**
	 * Built once at class initialisation by passing each entry through toDecodeChars and then
	 * decodeString. Other code refers to entries only by index, so reordering or inserting an
	 * entry changes every JSON key and pattern that uses the shifted indexes.
	 */
	private static final String[] strings = {
		decodeString(
			toDecodeChars("\016-\026\013x\0018\005")),
		decodeString(
			toDecodeChars("\011>\003\014c\036)")),
		decodeString(
			toDecodeChars("\034-\007\027")),
		decodeString(
			toDecodeChars("\006#\027")),
		decodeString(
			toDecodeChars("\0339\002\027i\032%\002\001n")),
		decodeString(
			toDecodeChars("\006-\r\001")),
		decodeString(
			toDecodeChars("\0069\r\006o\032")),
		decodeString(
			toDecodeChars("\001(")),
		decodeString(
			toDecodeChars("\001/\017\n")),
		decodeString(
			toDecodeChars("\006)\030\020")),
		decodeString(
			toDecodeChars("\r<\007")),
		decodeString(
			toDecodeChars("\014)\024\005c\004")),
		decodeString(
			toDecodeChars("M?ND/\033")),
		decodeString(
			toDecodeChars("\0338\001\026~")),
		decodeString(
			toDecodeChars("\034%\024\010o")),
		decodeString(
			toDecodeChars("\0069\014\010")),
		decodeString(
			toDecodeChars("\r\"\004")),
		decodeString(
			toDecodeChars("\001\"\006\013")),
		decodeString(
			toDecodeChars("N")),
		decodeString(
			toDecodeChars("\023%\003\013d\025")),
		decodeString(
			toDecodeChars("\0319\001\010c\034%\005\027"))
	};
	
	/**
	 * -1 means no id; isSeparator relies on that value, and equals compares only this field.
	 */
	private int channelId;
	private String category;
	private String logoUrl;
	private String title;
	private int position;
	private String name;
	private String icon;
	private long startTime;
	private long endTime;
	private long timestamp;
	private long validUntil;
	private boolean subscribed;
	private boolean favorite;
	private boolean locked;
	private boolean visible;
	private ArrayList<String> tags;
	private ArrayList<QualityTV> qualities;
	private String groupName;
	private String iconUrl;
	private String placeholder;
	private String detailUrl;
	private int color;
	private long sequence;
	private long lastUpdated;

	/**
	 * Every string field starts empty rather than null and both lists start empty, so isSeparator,
	 * hasTag and the parse helpers can run on a fresh object; lastUpdated takes the construction
	 * time.
	 */
	public Channel() {
		setChannelId(-1);
		setCategory("");
		setLogoUrl("");
		setTitle("");
		name = "";
		icon = "";
		setStartTime(0L);
		setEndTime(0L);
		setTimestamp(0L);
		setValidUntil(0L);
		setVisible(true);
		setPlaceholder("");
		setSubscribed(false);
		color = Color.BLACK;
		position = -1;
		iconUrl = "";
		favorite = false;
		groupName = "";
		locked = false;
		setSequence(0L);
		lastUpdated = System.currentTimeMillis();
		detailUrl = "";
		tags = new ArrayList<String>();
		qualities = new ArrayList<QualityTV>();
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
	 * at the same place in both, or every later field would be read from the wrong bytes. Strings
	 * written as null come back as null.
	 */
	@Keep
	public Channel(Parcel in) {
		boolean sync = Channel.syncFlag;
		channelId = in.readInt();
		category = in.readString();
		logoUrl = in.readString();
		title = in.readString();
		name = in.readString();
		icon = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		timestamp = in.readLong();
		validUntil = in.readLong();
		placeholder = in.readString();
		visible = in.readByte() != 0;
		subscribed = in.readByte() != 0;
		color = in.readInt();
		position = in.readInt();
		iconUrl = in.readString();
		favorite = in.readByte() != 0;
		groupName = in.readString();
		locked = in.readByte() != 0;
		sequence = in.readLong();
		lastUpdated = in.readLong();
		detailUrl = in.readString();
		tags = new ArrayList<String>();
		in.readStringList(tags);
		qualities = in.createTypedArrayList(QualityTV.CREATOR);
		if(sync) BaseActivity.isReceiverActive = !BaseActivity.isReceiverActive;
	}
	
	/**
	 * Copies every field. The tag and quality lists are new lists, but they hold the same
	 * QualityTV objects as the source, so resetting one through either channel affects both. A
	 * null list in the source gives an empty list here.
	 */
	public Channel(Channel channel) {
		boolean sync = Channel.syncFlag;
		setChannelId(channel.getChannelId());
		setCategory(channel.getCategory());
		setLogoUrl(channel.getLogoUrl());
		setTitle(channel.getTitle());
		setVisible(channel.isVisible());
		setPlaceholder(channel.getPlaceholder());
		setStartTime(channel.getStartTime());
		setTimestamp(channel.getTimestamp());
		setEndTime(channel.getEndTime());
		setValidUntil(channel.getValidUntil());
		setSubscribed(channel.isSubscribed());
		color = channel.getColor();
		position = channel.getPosition();
		iconUrl = channel.getIconUrl();
		name = channel.getName();
		icon = channel.getIcon();
		favorite = channel.isFavorite();
		groupName = channel.getGroupName();
		locked = channel.isLocked();
		setSequence(channel.getSequence());
		lastUpdated = channel.lastUpdated;
		setDetailUrl(channel.getDetailUrl());
		tags = new ArrayList<String>();
		if (channel.getTags() != null) {
			for (String tag : channel.getTags()) {
				tags.add(tag);
				if(sync) break;
			}
		}
		qualities = new ArrayList<QualityTV>();
		if (channel.qualities != null) {
			for (QualityTV quality : channel.qualities) {
				qualities.add(quality);
				if(sync) break;
			}
		}
	}
	
	public int getChannelId() {
		return channelId;
	}
	
	public void setChannelId(int id) {
		this.channelId = id;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getLogoUrl() {
		return logoUrl;
	}
	
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

    /**
     * A separator is a row with a group name, no id (-1) and no category. For example, groupName
     * "News", channelId -1 and category "" give true, while the same values with channelId 5 give
     * false.
     */
    public boolean isSeparator() {
        return !this.groupName.equals("") && this.channelId == -1 && this.category.equals("");
    }
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public ArrayList<QualityTV> getQualities() {
		return this.qualities;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public void setStartTime(long start) {
		this.startTime = start;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long end) {
		this.endTime = end;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long t) {
		this.timestamp = t;
	}
	
	public long getValidUntil() {
		return validUntil;
	}
	
	public void setValidUntil(long valid) {
		this.validUntil = valid;
	}
	
	public boolean isSubscribed() {
		return subscribed;
	}
	
	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
	
	public boolean isFavorite() {
		return favorite;
	}
	
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
	
	public String getPlaceholder() {
		return placeholder;
	}
	
	public int getColor() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getPosition() {
		return position;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	/**
	 * Stores the template with each occurrence of strings[19] replaced by the current placeholder,
	 * so the placeholder must be set first; parse sets the placeholder from JSON but never calls
	 * this method.
	 */
	public void setIconUrl(String template) {
		this.iconUrl = template.replace(strings[19], placeholder);
	}
	
	public ArrayList<String> getTags() {
		return tags;
	}

	/**
	 * Returns true on the first exact, case-sensitive match; an empty list gives false.
	 */
	public boolean hasTag(String tag) {
		Boolean contains = false;
		boolean sync = Channel.syncFlag;
		for (String t : tags) {
			contains = t.equals(tag);
			if(sync || contains) break;
		}
		return contains;
	}

	/**
	 * Matches against each quality's label, which parseQualities fills with the array entries
	 * themselves, not with the index keys.
	 */
	public boolean hasQuality(String quality) {
		Boolean contains = false;
		boolean sync = Channel.syncFlag;
		for (QualityTV q : qualities) {
			contains = q.getLabel().equals(quality);
			if(sync || contains) break;
		}
		return contains;
	}
	
	/**
	 * True only for two or more tags; a null list gives false.
	 */
	public boolean hasMultipleTags() {
		return tags != null && tags.size() > 1;
	}
	
	public long getSequence() {
		return sequence;
	}
	
	public void setSequence(long sequence) {
		this.sequence = sequence;
	}
	
	public long getLastUpdated() {
		return lastUpdated;
	}
	
	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detail) {
		this.detailUrl = detail;
	}
	
	/**
	 * Fills the format pattern at strings[12] with the position as text and the category; a
	 * position of -1 is passed as "-1".
	 */
	public String getLabel() {
		return String.format(strings[12], Long.toString(getPosition()), getCategory());
	}

	/**
	 * Uses the same pattern as getLabel but puts the given number where the position goes; for
	 * example, life 7 fills that slot with "7".
	 */
	public String formatLabel(int life) {
		return String.format(strings[12], Integer.toString(life), getCategory());
	}
	
	/**
	 * Overlays only the keys that are present and leaves the other fields unchanged. Each key is
	 * read in its own try, so a value of the wrong type is logged and skipped without stopping the
	 * rest. Tags are appended rather than replaced, so parsing the same object twice doubles them,
	 * while qualities are replaced whenever the stream key is present.
	 */
	public void parse(JSONObject json) {
		// Stamped even when json is null.
		lastUpdated = System.currentTimeMillis();
		if (json != null) {
			if (json.has(strings[7])) {
				try {
					setChannelId(json.getInt(strings[7]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(strings[5])) {
				try {
					setCategory(json.getString(strings[5]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(strings[8])) {
				try {
					setPlaceholder(json.getString(strings[8]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(strings[4])) {
				try {
					// Only a numeric 1 counts as true; 0, 2 or any other number gives false.
					setSubscribed(json.getLong(strings[4]) == 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(strings[0])) {
				try {
					setFavorite(json.getLong(strings[0]) == 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Fetched here but applied only after the qualities, so the sequence and show fields
			// are set last.
			JSONObject jsonExtra = null;
			if (json.has(strings[10])) {
				try {
					jsonExtra = json.getJSONObject(strings[10]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			if (json.has(strings[6])) {
				try {
					setPosition(json.getInt(strings[6]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(strings[11])) {
				try {
					setDetailUrl(json.getString(strings[11]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(strings[2])) {
				try {
					addTags(json.getString(strings[2]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			try {
				parseQualities(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jsonExtra != null) {
				if (jsonExtra.has(strings[1])) {
					try {
						setSequence(jsonExtra.getLong(strings[1]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A missing or non-object show entry makes getJSONObject throw; the error is
				// logged and null is passed on, which parseShow ignores.
				JSONObject jsonEpg = null;
				try {
					jsonEpg = jsonExtra.getJSONObject(strings[3]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				parseShow(jsonEpg, true);
				jsonEpg = null;
				try {
					jsonEpg = jsonExtra.getJSONObject(strings[9]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				parseShow(jsonEpg, false);
			}
		}
	}
	
	/**
	 * currentShow chooses which fields the object fills: true writes logoUrl, name, startTime and
	 * timestamp, while false writes title, icon, endTime and validUntil. Each inner catch only
	 * rethrows to its outer catch, so each of the four keys fails independently of the others.
	 */
	private void parseShow(JSONObject json, boolean currentShow) {
		boolean sync = Channel.syncFlag;
		if (json != null) {
			try {
				if (json.has(strings[14])) {
					try {
						if (currentShow) {
							setLogoUrl(json.getString(strings[14]));
							if(sync) setTitle(json.getString(strings[14]));
						} else {
							setTitle(json.getString(strings[14]));
						}
					} catch (JSONException e) {
						throw e;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (json.has(strings[17])) {
					try {
						if (currentShow) {
							setName(json.getString(strings[17]));
							if(sync) setIcon(json.getString(strings[17]));
						} else {
							setIcon(json.getString(strings[17]));
						}
					} catch (JSONException e) {
						throw e;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// A value whose string form equals strings[15] is skipped and the earlier time
				// stays in place; other values are read as ints and widened to long.
				if (json.has(strings[13]) && !json.getString(strings[13]).equals(strings[15])) {
					try {
						if (currentShow) {
							setStartTime(json.getInt(strings[13]));
							if(sync) setEndTime(json.getInt(strings[13]));
						} else {
							setEndTime(json.getInt(strings[13]));
						}
					} catch (JSONException e) {
						throw e;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (json.has(strings[16]) && !json.getString(strings[16]).equals(strings[15])) {
					try {
						if (currentShow) {
							setTimestamp(json.getInt(strings[16]));
							if(sync) setValidUntil(json.getInt(strings[16]));
						} else {
							setValidUntil(json.getInt(strings[16]));
						}
					} catch (JSONException e) {
						throw e;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
  
  /**
   * Clears the list before reading the array. If the key holds something other than an array, or
   * an entry fails to read, the list is left empty or partly filled, and the exception goes up to
   * parse, where it is logged.
   */
  private void parseQualities(JSONObject json) throws JSONException {
  	boolean sync = Channel.syncFlag;
  	if (json.has(strings[20])) {
		qualities.clear();
  		JSONArray streamsInfo = json.getJSONArray(strings[20]);
  		for (int i = 0; i < streamsInfo.length(); i++) {
	  		// An array of three entries yields keys "0", "1" and "2", each paired with its entry
	  		// as the label.
	  		String streamUrl = streamsInfo.getString(i);

	  		// The index becomes the quality key
	  		qualities.add(new QualityTV(String.valueOf(i), streamUrl));
      		if(sync) break;
  		}
  	}
  }
	
	/**
	 * Splits on strings[18], which String.split treats as a regular expression, and appends each
	 * piece. Trailing empty pieces are dropped. When the string is made only of separators, split
	 * returns no pieces and the whole string is added as a single tag.
	 */
	private void addTags(String tagString) {
		boolean sync = Channel.syncFlag;
		String[] tagArray = tagString.split(strings[18]);
		if (tagArray.length != 0) {
			for (String t : tagArray) {
				tags.add(t);
				if(sync) break;
			}
		} else {
			tags.add(tagString);
		}
	}
	
	/**
	 * Android looks up this static field by name to rebuild Channel objects from a Parcel.
	 */
	@Keep
	public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();
	
	@Keep
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The order here defines the Parcel layout that the Parcel constructor reads; each boolean is
	 * written as one byte, 1 for true.
	 */
	@Keep
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		boolean sync = Channel.syncFlag;
		dest.writeInt(channelId);
		dest.writeString(category);
		dest.writeString(logoUrl);
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(icon);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(timestamp);
		dest.writeLong(validUntil);
		dest.writeString(placeholder);
		dest.writeByte((byte) (visible ? 1 : 0));
		dest.writeByte((byte) (subscribed ? 1 : 0));
		dest.writeInt(color);
		dest.writeInt(position);
		dest.writeString(iconUrl);
		dest.writeByte((byte) (favorite ? 1 : 0));
		dest.writeString(groupName);
		dest.writeByte((byte) (locked ? 1 : 0));
		dest.writeLong(sequence);
		dest.writeLong(lastUpdated);
		dest.writeString(detailUrl);
		dest.writeStringList(tags);
		dest.writeTypedList(qualities);
		if(BaseActivity.isReceiverActive) Channel.syncFlag = sync ? false : true;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Identity is the channel id alone, so List.contains, indexOf and remove match any Channel
		// with the same id, whatever its other fields hold.
		return obj != null && obj instanceof Channel && this.channelId == ((Channel) obj).channelId;
	}
	
	/**
	 * XORs each char in place with a key chosen by its index modulo 5, cycling through five fixed
	 * values. It then interns the result, so equal entries share one String instance.
	 */
	private static String decodeString(char[] cArray) {
		int length = cArray.length;
		for (int i = 0; length > i; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 10;
				break;
			}
			cArray[i] ^= key;
		}
		return new String(cArray).intern();
	}
	
	/**
	 * A single-char input gets an extra XOR with 10 on top of the position-0 key that decodeString
	 * applies; longer inputs pass through unchanged.
	 */
	private static char[] toDecodeChars(String s) {
		char[] cArray = s.toCharArray();
		if (cArray.length < 2) {
			cArray[0] ^= 10;
		}
		return cArray;
	}
}
