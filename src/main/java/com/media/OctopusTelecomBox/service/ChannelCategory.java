/*
 * Models a channel category read from JSON: a name, an optional display name and local name, a
 * colour and an ordered channel list. parseJson overwrites only the fields whose keys are present.
 * It then rebuilds the channel list: each entry is parsed by Channel, given the category colour,
 * kept only if AppUtils.hasSavedQuality accepts it for the ChannelStore context, and sorted with
 * ChannelOrderComparator. The static Channel.syncFlag is read once per parse and cuts the channel
 * loops short. The copy constructor shares the source's channel list instead of building a new
 * one.
 */
package com.media.OctopusTelecomBox.service;

import android.graphics.Color;

import com.media.OctopusTelecomBox.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCategory {
    /**
     * Keys used by parseJson: 0 id, 1 local name, 2 colour, 3 display name, 4 name, 5 channel
     * array.
     */
    private static final String[] strings = {
    		xorDecode(toXorChars("\006:")),
    		xorDecode(toXorChars("\0031\004A\03500\006M\024")),
    		xorDecode(toXorChars("\0141\013O\003")),
    		xorDecode(toXorChars("\0337\023L\024")),
    		xorDecode(toXorChars("\001?\nE")),
    		xorDecode(toXorChars("\0146\006N\037\n2\024"))
    };
    /**
     * Packed colour int, Color.BLACK unless a parsed colour string is accepted by
     * Color.parseColor.
     */
    private int color;
    private ArrayList<Channel> channels;
    private String displayName;
    private int id;
    private String localName;
    private String name;

    public ChannelCategory() {
        resetDefaults();
    }

    public ChannelCategory(ChannelCategory category) {
        resetDefaults();
        setId(category.getId());
        setName(category.getName());
        setLocalName(category.getLocalName());
        this.color = category.getColor();
        // This is the same list object as the source's, so the clear and add in parseJson on
        // either category change both.
        this.channels = category.getChannels();
        this.displayName = category.getDisplayName();
    }

    /**
     * getLocalName and getDisplayName fall back to name while their own field is still the empty
     * string set here.
     */
    private void resetDefaults() {
        setId(-1);
        setName("");
        setLocalName("");
        this.color = Color.BLACK;
        this.channels = new ArrayList();
        this.displayName = "";
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalName() {
        // For example, localName "" and name "Sports" returns "Sports"; a null passed to
        // setLocalName makes this equals call throw NullPointerException.
        if (!this.localName.equals("")) {
            return this.localName;
        }
        return this.name;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ArrayList<Channel> getChannels() {
        return this.channels;
    }

    public String getDisplayName() {
        if (!this.displayName.equals("")) {
            return this.displayName;
        }
        return this.name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Fields whose keys are absent keep their current values, and nothing changes when json is
     * null.
     */
    public void parseJson(JSONObject json) {
        // When set, the channel loops stop after the first item
        boolean syncFlag = Channel.syncFlag;
        if (json != null) {
            if (json.has(strings[4])) {
                try {
                    setName(json.getString(strings[4]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (json.has(strings[3])) {
                try {
                    setDisplayName(json.getString(strings[3]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (json.has(strings[1])) {
                try {
                    setLocalName(json.getString(strings[1]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The colour key is parsed before the channel array, because each channel below is
            // painted with this.color.
            if (json.has(strings[2])) {
                String colorString = "";
                try {
                    colorString = json.getString(strings[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    this.color = Color.parseColor(colorString);
                } catch (IllegalArgumentException e) {
                    this.color = Color.BLACK;
                }
            }
            if (json.has(strings[0])) {
                try {
                    setId(json.getInt(strings[0]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONArray cArray = null;
            if (json.has(strings[5])) {
                try {
                    cArray = json.getJSONArray(strings[5]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list is cleared even when the array is missing or empty, so such a reply leaves
            // the category with no channels.
            this.channels.clear();
            ArrayList<Channel> filtered = new ArrayList();
            if (cArray != null) {
                if (cArray.length() > 0) {
                    int i = 0;
                    // Each pass parses one entry. A JSONException is printed, and that channel is
                    // still coloured and filtered with whatever parse filled in. With syncFlag
                    // set, the loop ends after the first entry.
                    while (true) {
                        if (i < cArray.length()) {
                            Channel channel = new Channel();
                            try {
                                channel.parse(cArray.getJSONObject(i));
                                if (syncFlag) {
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            channel.setColor(this.color);
                            // Only channels available in the saved quality are kept
                            if (AppUtils.hasSavedQuality(channel.getQualities(), ChannelStore.getInstance().getContext())) {
                                filtered.add(channel);
                            }
                            i++;
                            if (!syncFlag) {
                                continue;
                            }
                        }
                        // The sort runs once, after every entry has been handled, and the
                        // comparator is given this category.
                        Collections.sort(filtered, new ChannelOrderComparator(this));
                        break;
                    }
                    // Channels are copied into this.channels in sorted order; with syncFlag set,
                    // only the first is added.
                    Iterator it = filtered.iterator();
                    while (it.hasNext()) {
                        Channel channel = (Channel) it.next();
                        this.channels.add(channel);
                        if (syncFlag) {
                            return;
                        }
                    }
                }
            }
        }
    }

    // Decodes a string XOR-ed with a repeating five-value key
    private static String xorDecode(char[] chars) {
    	String str;
    	int i, l;
    	char c;
    	int key = 0;
    	l = chars.length;
    	for(i = 0 ; l > i ; i++) {
    		c = chars[i];
    		switch( i % 5 ) {
    		case 0: key = 0x6F;
    				break;
    		case 1: key = 0x5E;
    				break;
    		case 2: key = 0x67;
    				break;
    		case 3: key = 0x20;
    				break;
    		default: key = 0x71;
    		}
    		chars[i] = (char) (c ^ key);
    	}
        str = (new String(chars)).intern();
        return str;
    }

    // A one-character input gets its character flipped with the last key value
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 113);
        }
        return chars;
    }
}
