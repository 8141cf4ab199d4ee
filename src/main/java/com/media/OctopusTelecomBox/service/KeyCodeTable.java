/*
 * Maps five named remote actions to key codes and answers whether a pressed code triggers an
 * action. populateKeys loads the built-in codes. parseKeys starts from those defaults and replaces
 * any action named in a JSON key list whose entry has a non-empty name and a code other than -1.
 * matchesKey accepts the stored code for an action plus fixed extra codes for that action, so a
 * configured code replaces the default while the extras still match. The five public matches
 * methods each pass one stored action name to matchesKey.
 */
package com.media.OctopusTelecomBox.service;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyCodeTable {
    /**
     * Entries 0 to 4 are action names; in parseKeys, 7 is the section key, 6 the array inside it,
     * 8 each entry's name and 5 its code.
     */
    private static final String[] strings = {
    		xorDecode(toXorChars("w(\010\016\nr9")),
    		xorDecode(toXorChars("j,\013\0024X9\035\016#n&\032\030")),
    		xorDecode(toXorChars("w(\010\016\nc&\030\005")),
    		xorDecode(toXorChars("j,\013\0024X'\n\023!")),
    		xorDecode(toXorChars("c \010\002!Xy")),
    		xorDecode(toXorChars("d&\013\016")),
    		xorDecode(toXorChars("l,\026\030")),
    		xorDecode(toXorChars("u,\002\004!b")),
    		xorDecode(toXorChars("i(\002\016"))
    };
    /**
     * Maps each action name to its current code, with at most one code per name because putKey
     * replaces the old one.
     */
    private HashMap<String, Integer> keyCodes;

    public KeyCodeTable() {
        populateKeys();
    }

    public KeyCodeTable(JSONObject keys) throws JSONException {
        parseKeys(keys);
    }

    /**
     * The map is rebuilt on every call, so parseKeys drops any codes loaded by an earlier parse.
     */
    private void populateKeys() {
        this.keyCodes = new HashMap();
        putKey(strings[4], 7);
        putKey(strings[1], 88);
        putKey(strings[3], 87);
        putKey(strings[0], 92);
        putKey(strings[2], 93);
    }

    // Besides the configured code, each slot also accepts a few fixed codes
    private boolean matchesKey(String keyName, int keyCode) {
        boolean syncFlag = Channel.syncFlag;
        // Scans until the entry for keyName is found, and a name with no entry returns false. For
        // example, the action in strings[0] stored with 92 matches 92 or 34 but not 35. With
        // syncFlag set, only the first entry the HashMap yields is compared, and the result is
        // whether its name equals keyName, whatever keyCode is.
        for (Map.Entry<String, Integer> entry : this.keyCodes.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            boolean sameKey = key.equals(keyName);
            if (syncFlag) {
                return sameKey;
            }
            if (!sameKey) {
                continue;
            }
            int val = value;
            if (keyName.equals(strings[4])) {
                if (keyCode == val || keyCode == 29 || keyCode == 7 || keyCode == 10003) {
                    return true;
                }
                continue;
            }
            if (keyName.equals(strings[1])) {
                if (keyCode == val || keyCode == 88 || keyCode == 44) {
                    return true;
                }
                continue;
            }
            if (keyName.equals(strings[3])) {
                if (keyCode == val || keyCode == 87 || keyCode == 42) {
                    return true;
                }
                continue;
            }
            if (keyName.equals(strings[0])) {
                if (keyCode == val || keyCode == 34) {
                    return true;
                }
                continue;
            }
            if (keyName.equals(strings[2])) {
                if (keyCode == val || keyCode == 32) {
                    return true;
                }
            }
        }
        return false;
    }

    private void putKey(String keyName, int keyCode) {
        // A later JSON entry with the same name wins over an earlier one or the default.
        if (this.keyCodes.containsKey(keyName)) {
            this.keyCodes.remove(keyName);
        }
        this.keyCodes.put(keyName, Integer.valueOf(keyCode));
    }

    // Decodes a string XOR-ed with a repeating five-value key
    private static String xorDecode(final char[] chars) {
		String decoded;
		int i, l;
		char c;
		final char[] array = chars;
		int key = 0;
		// Position i uses the key picked by i % 5, writing the result back into the caller's
		// array.
		for (i = 0, l = chars.length; l > i; i++) {
			c = array[i];
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 107;
				break;
			default:
				key = 85;
			}
			array[i] = (char) (c ^ key);
		}
		decoded = new String(array).intern();
		return decoded;
	}

    // A one-character input gets its character flipped with the last key value
    private static char[] toXorChars(final String val) {
		final char[] arr = val.toCharArray();
		// An empty input would throw here, since index 0 does not exist.
		if (arr.length < 2) {
			arr[0] ^= 85;
		}
		return arr;
	}

    /**
     * A section, array or element of the wrong type throws JSONException out of this method, after
     * the defaults are already restored. For example, code text "120" stores 120, while text "12a"
     * fails parseInt, leaves code at -1, and the entry is skipped. A name outside the five actions
     * is stored, but no matches method reads it.
     */
    public void parseKeys(JSONObject data) throws JSONException {
        boolean syncFlag = Channel.syncFlag;
        populateKeys();
        if (data != null && data.has(strings[7])) {
            JSONObject keySection = data.getJSONObject(strings[7]);
            if (keySection.has(strings[6])) {
                JSONArray keyArray = keySection.getJSONArray(strings[6]);
                if (keyArray != null) {
                    int i = 0;
                    while (i < keyArray.length()) {
                        JSONObject k = keyArray.getJSONObject(i);
                        if (k != null) {
                            String name = "";
                            int code = -1;
                            if (k.has(strings[8])) {
                                name = k.getString(strings[8]);
                            }
                            if (k.has(strings[5])) {
                                String codeStr = k.getString(strings[5]);
                                try {
                                    code = Integer.parseInt(codeStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!name.equals("") && code != -1) {
                                putKey(name, code);
                            }
                        }
                        i++;
                        // With syncFlag set, only the first array entry is handled.
                        if (syncFlag) {
                            return;
                        }
                    }
                }
            }
        }
    }

    public boolean matchesNumberDialog(int keyCode) {
        // Each matches method passes one action name; the number-dialog action also accepts 29, 7
        // and 10003 whatever code is configured.
        return matchesKey(strings[4], keyCode);
    }

    public boolean matchesForward(int keyCode) {
        return matchesKey(strings[3], keyCode);
    }

    public boolean matchesRewind(int keyCode) {
        return matchesKey(strings[1], keyCode);
    }

    public boolean matchesChannelUp(int keyCode) {
        return matchesKey(strings[0], keyCode);
    }

    public boolean matchesChannelDown(int keyCode) {
        return matchesKey(strings[2], keyCode);
    }
}
