/*
 * Holds a numeric code and a message read from one JSON reply. parseJson first resets both fields
 * to -1 and "", then overwrites each field only when the object has the matching key and the value
 * converts. A failed conversion is printed and leaves that field at its default. The two key names
 * sit in a static array that is built once, when the class loads.
 */
package com.media.OctopusTelecomBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    /**
     * Entry 0 is the key read for the code and entry 1 is the key read for the message.
     */
    private static final String[] strings = {
    		xorDecode(toXorChars("U\013x8")),
    		xorDecode(toXorChars("[\001o.,Q\001"))
    };
    private int code;
    private String message;

    public ApiResponse() {
        reset();
    }

    private void reset() {
        this.code = -1;
        this.message = "";
    }

    public int getCode() {
        return this.code;
    }

    public void parseJson(JSONObject response) {
        // Resetting first means no value from an earlier reply survives a new parse, and a null
        // reply leaves -1 and "".
        reset();
        if (response != null) {
            if (response.has(strings[0])) {
                try {
                    this.code = response.getInt(strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (response.has(strings[1])) {
                try {
                    this.message = response.getString(strings[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getMessage() {
        return this.message;
    }

    // Decodes a string XOR-ed with a repeating five-value key
    private static String xorDecode(char[] chars) {
    	int key;
    	int l, i;
    	char c;
		String decode;
		key = 0;
		l = chars.length;
		// Position i uses the key picked by i % 5, so the sixth character reuses the first key,
		// and the passed array is overwritten in place.
		for(i = 0 ; l > i ; i++) {
			c = chars[i];
			switch(i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 100;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 77;	
			}
			chars[i] = (char) (c ^ key);
		}
		decode = (new String(chars)).intern();
		return decode;
	}

    // A one-character input gets its character flipped with the last key value
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        // The input must not be empty, because length 0 would make chars[0] throw; the flip here
        // comes before xorDecode applies its own key to that same index.
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 77);
        }
        return chars;
    }
}
