/*
 * Holds one announcement's title, body, link, date and author as strings, filled from a JSON
 * object. Both constructors call reset first, so a field whose key is absent stays an empty string
 * rather than null. The body goes through Html.fromHtml, so markup is reduced to plain text before
 * it is stored. The first JSONException stops the remaining fields from being read and is only
 * printed, so the object comes back partly filled.
 */
package com.media.OctopusTelecomBox.service;

import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement {
    /**
     * The JSON constructor reads these keys by index: 1 title, 2 body, 4 url, 0 date, 3 author.
     * Reordering the entries changes which field each key fills.
     */
    private static final String[] strings = { decrypt(toCharArray("C+\"<")), decrypt(toCharArray("S#\"5u")),
            decrypt(toCharArray("E%2 ")), decrypt(toCharArray("F?\"1\177U")), decrypt(toCharArray("R8:")) };
    private String author;
    private String body;
    private String date;
    private String title;
    private String url;

    public Announcement() {
        this.reset();
    }

    // Strings are XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        // Each char is XORed in place, so the array passed in is overwritten. XOR with the same
        // key sequence again would restore it.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // intern() makes equal keys share one String instance.
        return new String(chars).intern();
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        // A one-character input gets an extra XOR with 0x10 before decrypt applies its index-0
        // key. An empty string would fail here, since chars[0] does not exist.
        if (chars.length < 2) {
            chars[0] ^= 0x10;
        }
        return chars;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Empty strings, not null, so the getters can be used without null checks.
     */
    private void reset() {
        this.url = "";
        this.title = "";
        this.date = "";
        this.body = "";
        this.author = "";
    }

    public String getUrl() {
        return this.url;
    }

    public String getAuthor() {
        return this.author;
    }

    public Announcement(final JSONObject jsonObject) {
        this.reset();
        try {
            // A field is overwritten only when its key is present; otherwise the empty value from
            // reset remains.
            if (jsonObject.has(Announcement.strings[1])) {
                this.title = jsonObject.getString(Announcement.strings[1]);
            }
            try {
                if (jsonObject.has(Announcement.strings[2])) {
                    this.body = Html.fromHtml(jsonObject.getString(Announcement.strings[2])).toString();
                }
                try {
                    if (jsonObject.has(Announcement.strings[4])) {
                        this.url = jsonObject.getString(Announcement.strings[4]);
                    }
                    try {
                        if (jsonObject.has(Announcement.strings[0])) {
                            this.date = jsonObject.getString(Announcement.strings[0]);
                        }
                        try {
                            if (jsonObject.has(Announcement.strings[3])) {
                                this.author = jsonObject.getString(Announcement.strings[3]);
                            }
                            // The inner catches only rethrow, so any failure in a later field ends
                            // up in the outermost catch.
                            return;
                        } catch (JSONException ex) {
                            throw ex;
                        }
                    } catch (JSONException ex2) {
                        throw ex2;
                    }
                } catch (JSONException ex3) {
                    throw ex3;
                }
            } catch (JSONException ex4) {
                throw ex4;
            }
        } catch (JSONException e) {
            // The exception is printed and not passed on; fields read before the failure keep
            // their values.
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return this.title;
    }
}
