/*
 * Orders Channel objects by title with a locale-aware Collator and picks the direction from the
 * activity's sort order. The Collator's language code comes from a string that decryptString
 * builds once, at class load, from prepareKey's output.
 */
package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.Channel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

// Comparator for channels using collation.
// Sorts ascending when the activity's sort order is 1, descending otherwise.
class ChannelNameComparator implements Comparator<Channel> {
    final ChannelsActivity activity;
    final Collator collator;
    ChannelNameComparator(final ChannelsActivity act) {
        activity = act;
        // The Collator is created once per comparator, so its locale stays fixed for the
        // comparator's lifetime; the country part is empty.
        collator = Collator.getInstance(new Locale(encodedStrings, ""));

    }
    @Override
    public int compare(final Channel lhs, final Channel rhs) {
        String a=lhs.getTitle();
        String b=rhs.getTitle();
        // The sort order is read on every comparison, so a comparator already in use follows later
        // changes to the activity's setting; any value other than 1 gives descending order.
        if (ChannelsActivity.getSortOrder(activity) == 1)
            return collator.compare(a, b);
        // Negating the collator result swaps the direction, e.g. a negative result for a title
        // that sorts first becomes positive, so that title goes last.
        return collator.compare(a, b) * -1;//reversing now
    }
    /**
     * Rewrites the array in place, XORing each char with one of five constants chosen by pos % 5,
     * then returns the interned string.
     */
    private static String decryptString(char[] encrypted) {
        int length = encrypted.length, pos = 0;
        while (length > pos) {
            char current = encrypted[pos];
            switch (pos % 5) {
            case 0:
                current = (char) (63 ^ current);
                break;
            case 1:
                current = (char) (30 ^ current);
                break;
            case 2:
                current = (char) (126 ^ current);
                break;
            case 3:
                current = (char) (126 ^ current);
                break;
            default:
                current = (char) (92 ^ current);
                break;
            }
            encrypted[pos] = current;
            pos++;
        }
        return new String(encrypted).intern();
    }

    private static final String encodedStrings = decryptString(prepareKey("Mk"));

    /**
     * Only a one-char input has its first char XORed with 92 before decryptString; longer inputs
     * pass through unchanged. An empty input would throw at a[0].
     */
    private static char[] prepareKey(String k) {
        char[] a = k.toCharArray();
        if (a.length < 2) {
            a[0] = (char) (92 ^ a[0]);
        }
        return a;
    }    
}
