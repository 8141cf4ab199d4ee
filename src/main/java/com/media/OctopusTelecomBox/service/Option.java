/*
 * A choice made of an id and a display name, built directly or from a JSON object. parseJson
 * resets to id -1 and an empty name first, so absent keys leave those defaults. A key whose value
 * has the wrong type is printed and its field keeps the default, while the other key is still
 * read.
 */
package com.media.OctopusTelecomBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class Option {
    /**
     * Index 0 is read as the int id, index 1 as the name.
     */
    private static final String[] strings = { decrypt(toCharArray("ZL")), decrypt(toCharArray("]IR\010")) };
    private int id;
    private String name;

    public Option() {
        this.reset();
    }

    // Strings are XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // A one-character input gets an extra XOR with 0x4c before decrypt applies its index-0
            // key.
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Does not call reset, so a null name stays null.
     */
    public Option(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    public void parseJson(final JSONObject jsonObject) {
        // Clears values left by an earlier parse, so an Option object can be reused.
        this.reset();
        if (jsonObject != null) {
            if (jsonObject.has(Option.strings[0])) {
                try {
                    // getInt fails on a value that cannot be read as a number, leaving id at -1.
                    this.id = jsonObject.getInt(Option.strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Option.strings[1])) {
                try {
                    this.name = jsonObject.getString(Option.strings[1]);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public String getName() {
        return this.name;
    }

    private void reset() {
        // An id of -1 means no id was read.
        this.id = -1;
        this.name = "";
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
