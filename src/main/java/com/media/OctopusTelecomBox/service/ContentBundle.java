/*
 * Collects the lists decoded from one JSON object: channel responses, options, value entries and
 * tags. Each array is parsed with the element type's own parseJson. The lists are created once in
 * the constructor and parseJson only appends, so calling it twice without clear() duplicates the
 * content. A missing or malformed array is printed and skipped. An element that fails to parse is
 * still added, in whatever state its parseJson left it. getValueByKey then searches the value
 * entries.
 */
package com.media.OctopusTelecomBox.service;

import com.media.OctopusTelecomBox.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentBundle {
    /**
     * Array names by index: 3 channels, 1 options, 2 values, 0 tags.
     */
    private static final String[] strings = { decrypt(toCharArray("@}2\007")), decrypt(toCharArray("Sy;\006$G")),
            decrypt(toCharArray("B}9\001$G")), decrypt(toCharArray("Ws1\0212")) };
    /**
     * The getters return these live lists, so callers see later appends and clear().
     */
    private ArrayList<ApiResponse> channels;
    private ArrayList<Option> options;
    private ArrayList<Tag> tags;
    private ArrayList<ValueEntry> values;

    // Strings are XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x41;
        }
        return chars;
    }

    public ArrayList<ValueEntry> getValues() {
        return this.values;
    }

    public ArrayList<Tag> getTags() {
        return this.tags;
    }

    public void parseJson(final JSONObject jsonObject) {
        // A null object leaves all four lists as they were.
        if (jsonObject != null) {
            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObject.getJSONArray(ContentBundle.strings[3]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray != null) {
                int i = 0;
                // Adds every parsed element, except that when Channel.syncFlag is true the loop
                // stops after the first one, so at most one channel is added.
                while (i < jsonArray.length()) {
                    final ApiResponse apiResponse = new ApiResponse();
                    try {
                        apiResponse.parseJson(jsonArray.getJSONObject(i));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    // Added even when parsing threw, so a failed element still takes a slot.
                    this.channels.add(apiResponse);
                    if (Channel.syncFlag) {
                        break;
                    }
                    ++i;
                    if (!Channel.syncFlag) {
                        continue;
                    }
                    break;
                }
            }
            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = jsonObject.getJSONArray(ContentBundle.strings[1]);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            // This option with id 6004 and the new-films title goes in first even when the options
            // array is missing. Any non-null parse therefore leaves at least one option.
            this.options.add(new Option(6004, AppUtils.vodNewFilmsTitle));
            if (jsonArray2 != null) {
                int j = 0;
                // Same append-each pattern as channels, with the same stop-after-first rule under
                // Channel.syncFlag.
                while (j < jsonArray2.length()) {
                    final Option option = new Option();
                    try {
                        option.parseJson(jsonArray2.getJSONObject(j));
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                    this.options.add(option);
                    if (Channel.syncFlag) {
                        break;
                    }
                    ++j;
                    if (!Channel.syncFlag) {
                        continue;
                    }
                    break;
                }
            }
            JSONArray jsonArray3 = null;
            try {
                jsonArray3 = jsonObject.getJSONArray(ContentBundle.strings[2]);
            } catch (JSONException e5) {
                e5.printStackTrace();
            }
            if (jsonArray3 != null) {
                int k = 0;
                // Value entries follow the same pattern; getValueByKey later searches them in this
                // order.
                while (k < jsonArray3.length()) {
                    final ValueEntry valueEntry = new ValueEntry();
                    try {
                        valueEntry.parseJson(jsonArray3.getJSONObject(k));
                    } catch (JSONException e6) {
                        e6.printStackTrace();
                    }
                    this.values.add(valueEntry);
                    if (Channel.syncFlag) {
                        break;
                    }
                    ++k;
                    if (!Channel.syncFlag) {
                        continue;
                    }
                    break;
                }
            }
            JSONArray jsonArray4 = null;
            try {
                jsonArray4 = jsonObject.getJSONArray(ContentBundle.strings[0]);
            } catch (JSONException e7) {
                e7.printStackTrace();
            }
            if (jsonArray4 != null) {
                int l = 0;
                // Tags follow the same pattern, again stopping after one element when
                // Channel.syncFlag is set.
                while (l < jsonArray4.length()) {
                    final Tag tag = new Tag();
                    try {
                        tag.parseJson(jsonArray4.getJSONObject(l));
                    } catch (JSONException e8) {
                        e8.printStackTrace();
                    }
                    this.tags.add(tag);
                    if (Channel.syncFlag) {
                        break;
                    }
                    ++l;
                    if (!Channel.syncFlag) {
                        continue;
                    }
                    break;
                }
            }
        }
    }

    public ArrayList<ApiResponse> getChannels() {
        return this.channels;
    }

    public ArrayList<Option> getOptions() {
        return this.options;
    }

    /**
     * Returns the value of the first entry whose key equals s. If no key matches, it falls back to
     * the first entry's value, or 0 when the list is empty. Example: with entries (a,5) and (b,9),
     * "b" gives 9 and "c" gives 5. When Channel.syncFlag is set, the first pass returns 1 or 0,
     * depending on whether the first key matched.
     */
    public int getValueByKey(final String s) {
        int value = 0;
        if (this.values.size() > 0) {
            value = this.values.get(0).getValue();
        }
        for (final ValueEntry valueEntry : this.values) {
            // A null s never matches, because equals(null) is false.
            final int n = valueEntry.getKey().equals(s) ? 1 : 0;
            if (Channel.syncFlag) {
                value = n;
                break;
            }
            if (n != 0) {
                value = valueEntry.getValue();
                if (!Channel.syncFlag) {
                    break;
                }
            }
            if (Channel.syncFlag) {
                break;
            }
        }
        return value;
    }

    /**
     * Empties all four lists so the next parseJson starts fresh.
     */
    public void clear() {
        this.options.clear();
        this.values.clear();
        this.channels.clear();
        this.tags.clear();
    }

    /**
     * The lists are allocated only here, which is why every other method can use them without null
     * checks.
     */
    public ContentBundle() {
        this.channels = new ArrayList<ApiResponse>();
        this.options = new ArrayList<Option>();
        this.values = new ArrayList<ValueEntry>();
        this.tags = new ArrayList<Tag>();
    }
}
