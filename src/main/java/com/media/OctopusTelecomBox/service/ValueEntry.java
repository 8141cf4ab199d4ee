/*
 * A key string paired with an int value, read from JSON by parseJson after a reset to value -1 and
 * an empty key. ContentBundle.getValueByKey matches entries by getKey and returns getValue.
 */
package com.media.OctopusTelecomBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class ValueEntry {
    /**
     * Index 0 is read as the key, index 1 as the int value.
     */
    private static final String[] strings = { decrypt(toCharArray("\024~^")), decrypt(toCharArray("\011zKD\n")) };
    private String key;
    private int value;

    public ValueEntry() {
        this.reset();
    }

    // Strings are XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 111;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // A one-character input gets an extra XOR with 0x6f before decrypt applies its index-0
            // key.
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    private void reset() {
        // A value of -1 and an empty key mean nothing was read; an empty key only matches an empty
        // search string.
        this.value = -1;
        this.key = "";
    }

    public void parseJson(final JSONObject jsonObject) {
        this.reset();
        if (jsonObject != null) {
            if (jsonObject.has(ValueEntry.strings[1])) {
                try {
                    // A value that cannot be read as an int leaves -1, and the key is still read
                    // afterwards.
                    this.value = jsonObject.getInt(ValueEntry.strings[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(ValueEntry.strings[0])) {
                try {
                    this.key = jsonObject.getString(ValueEntry.strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }
}
