/*
 * An id with a label and a detail text, read from a JSON object by parseJson. Each call starts
 * from reset, so id -1 and empty strings remain for keys that are missing or hold the wrong type.
 * Errors are printed per field, and the later fields are still read.
 */
package com.media.OctopusTelecomBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag {
    /**
     * Index 1 is read as the int id, 0 as the label, 2 as the detail.
     */
    private static final String[] strings = { decrypt(toCharArray("g\034,K")), decrypt(toCharArray("`\031")),
            decrypt(toCharArray("m\0305O\021e")) };
    private String detail;
    private int id;
    private String label;

    public Tag() {
        this.reset();
    }

    // Strings are XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // A one-character input gets an extra XOR with 0x78 before decrypt applies its index-0
            // key.
            chars[0] ^= 0x78;
        }
        return chars;
    }

    public String getDetail() {
        return this.detail;
    }

    private void reset() {
        // An id of -1 marks a tag with no id.
        this.id = -1;
        this.label = "";
        this.detail = "";
    }

    public void parseJson(final JSONObject jsonObject) {
        // Resetting first keeps values from an earlier parse out of this result.
        this.reset();
        if (jsonObject != null) {
            if (jsonObject.has(Tag.strings[1])) {
                try {
                    // Read with getInt, so a value that cannot be read as a number leaves id at
                    // -1.
                    this.id = jsonObject.getInt(Tag.strings[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Tag.strings[0])) {
                try {
                    this.label = jsonObject.getString(Tag.strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Tag.strings[2])) {
                try {
                    this.detail = jsonObject.getString(Tag.strings[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getLabel() {
        return this.label;
    }

    public int getId() {
        return this.id;
    }
}
