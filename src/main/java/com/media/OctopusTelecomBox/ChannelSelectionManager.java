/*
 * Keeps one shared list of selected items, each with a content type and an id, and turns it to and
 * from a comma-separated id string. loadIds replaces the items of one type from such a string, and
 * encodeIds builds the URL-encoded string back. addIfAbsent, removeEntry and contains edit or
 * query single items. Every method reads ChannelsActivity.controlFlag when it is called; when the
 * flag is nonzero, most loops stop after their first pass.
 */
package com.media.OctopusTelecomBox;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ChannelSelectionManager {

    /**
     * Charset name given to URLEncoder in encodeIds; it is built once at class load by passing
     * stringToChars output through decryptString.
     */
    private static final String encoding = decryptString(stringToChars("\177\007$u~"));

    private static ChannelSelectionManager instance;

    /**
     * Nothing here blocks duplicate id and type pairs: addIfAbsent checks contains first, but
     * loadIds adds without checking.
     */
    private ArrayList<BaseItem> entries;

    static {
        instance = null;
    }

    private ChannelSelectionManager() {
        entries = new ArrayList<BaseItem>();
    }

    public static ChannelSelectionManager getInstance() {
        try {
            if (instance == null) {
                instance = new ChannelSelectionManager();
            }
        } catch (NumberFormatException e) {
            throw e;
        }
        return instance;
    }

    /**
     * XORs each char in place with a key picked by its position modulo 5 (42, 83, 98, 88, 70), so
     * position 6 uses 83. The array passed in is overwritten, and the result is interned.
     */
    private static String decryptString(char[] charArray) {
        int charArrayLength = charArray.length;
        for (int i = 0; charArrayLength > i; ++i) {
            char temp = charArray[i];
            int inner_i = (i % 5);
            long encryptKey;
            switch (inner_i) {
                case 0:
                    encryptKey = 42L;
                    break;
                case 1:
                    encryptKey = 83L;
                    break;
                case 2:
                    encryptKey = 98L;
                    break;
                case 3:
                    encryptKey = 88L;
                    break;
                default:
                    encryptKey = 70L;
            }
            charArray[i] = (char) (encryptKey ^ (long) temp);
        }
        return (new String(charArray)).intern();
    }

    /**
     * Only an array shorter than two chars has its first char XORed with 0x46. An empty string
     * would throw at index 0.
     */
    private static char[] stringToChars(String string) {
        char[] charArray = string.toCharArray();
        if(charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 0x46);
        }
        return charArray;
    }

    /**
     * Collects the ids of items of the given type, skipping null items and id -1, and joins them
     * with commas, so ids 5 and 12 become "5,12" before URL encoding. Returns "" when nothing
     * matches or the charset is not supported.
     */
    public String encodeIds(ContentType contentType) {
        int c = ChannelsActivity.controlFlag;
        ArrayList<String> list = new ArrayList<String>();
        int i = 0;
        while (true) {
            if (i < entries.size()) {
                BaseItem entry = entries.get(i);
                // With a nonzero flag the loop leaves before any id is added, so the method
                // returns an empty string.
                if (c != 0) {
                    break;
                }
                if (entry != null && entry.getContentType() == contentType && entry.getId() != -1) {
                    list.add(Integer.toString(entry.getId()));
                }
                i++;
                if (c == 0) {
                    continue;
                }
            }
            if (list.size() > 0) {
                String encoded = "";
                try {
                    encoded = URLEncoder.encode(TextUtils.join(",", list), encoding);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return encoded;
            }
            break;
        }
        return "";
    }

    /**
     * Removes the existing items of the given type, then adds one item for each token that parses
     * as an int, so "3,x,7" yields items 3 and 7. A token of -1 is also skipped, because -1 marks
     * a failed parse.
     */
    public void loadIds(String ids, ContentType contentType) {
        int c = ChannelsActivity.controlFlag;
        Iterator<BaseItem> iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getContentType() != contentType) {
                continue;
            }
            iterator.remove();
            if (c != 0) {
                break;
            }
        }
        StringTokenizer tokenizer = new StringTokenizer(ids, ",");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            int id = -1;
            try {
                id = Integer.valueOf(token);
            } catch (NumberFormatException e) {
                // non-numeric tokens are skipped
            }
            if (id != -1) {
                // Index 1 from TypeOrdinalMap adds a TvListItem and index 2 a VodListItem. Any
                // other type adds nothing.
                switch (TypeOrdinalMap.typeToIndex[contentType.ordinal()]) {
                    case 1:
                        entries.add(new TvListItem(this, id));
                        if (c != 0) {
                            entries.add(new VodListItem(this, id));
                        }
                        break;
                    case 2:
                        entries.add(new VodListItem(this, id));
                        break;
                    default:
                        break;
                }
            }
            if (c != 0) {
                break;
            }
        }
    }

    /**
     * Returns true in every case, including when the item is already there or its type maps to
     * neither index.
     */
    public boolean addIfAbsent(int id, ContentType contentType) {
        try {
            if (!contains(id, contentType)) {
                switch (TypeOrdinalMap.typeToIndex[contentType.ordinal()]) {
                    case 1:
                        entries.add(new TvListItem(this, id));
                        if (ChannelsActivity.controlFlag != 0) {
                            entries.add(new VodListItem(this, id));
                        }
                        break;
                    case 2:
                        entries.add(new VodListItem(this, id));
                        break;
                    default:
                        break;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Only the first item matching both id and type is removed, then the method returns. Any later
     * duplicate stays.
     */
    public void removeEntry(int id, ContentType contentType) {
        int c = ChannelsActivity.controlFlag;
        int i = 0;
        while (i < entries.size()) {
            BaseItem entry = entries.get(i);
            if (entry != null && entry.getContentType() == contentType && entry.getId() == id) {
                entries.remove(i);
                if (c == 0) {
                    return;
                }
            }
            i++;
            if (c != 0) {
                break;
            }
        }
    }

    /**
     * Scans linearly and stops at the first item matching both type and id.
     */
    public boolean contains(int id, ContentType contentType) {
        int c = ChannelsActivity.controlFlag;
        int i = 0;
        boolean found = false;
        while (i < entries.size()) {
            BaseItem entry = entries.get(i);
            if (entry != null && entry.getContentType() == contentType && entry.getId() == id) {
                found = true;
                if (c == 0) {
                    return found;
                }
            }
            i++;
            if (c != 0) {
                break;
            }
        }
        return found;
    }
}
