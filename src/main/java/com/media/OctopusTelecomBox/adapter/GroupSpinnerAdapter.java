/*
 * Supplies ChannelCategory entries to a spinner: each groups_spinner row shows the category name
 * and a mark whose background color is chosen per category. Built-in category codes get fixed mark
 * colors from the strings table, while other categories keep the color from getColor(). When
 * showColors is set, the name text also gets a fixed color. findPositionByCode uses the same
 * code-to-position mapping as GroupAdapter. The strings table is filled in the static block: index
 * 1 is the service name for the LayoutInflater, and the other six are color strings parsed with
 * Color.parseColor, which throws IllegalArgumentException on an unparseable value.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.ChannelCategory;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends ArrayAdapter<ChannelCategory> {
    /**
     * Filled at class load. Index 1 is read by getSystemService, and indices 0 and 2 to 6 are read
     * by Color.parseColor in buildView.
     */
    private static final String[] strings;
    private Context context;
    /**
     * Starts false and only affects the text color. Changing it does not redraw rows; it takes
     * effect the next time buildView runs.
     */
    private boolean showColors;

    /**
     * groups must not be null, because setGroups calls size() on it.
     */
    public GroupSpinnerAdapter(final Context context, final ArrayList<ChannelCategory> groups) {
        super(context, R.layout.groups_spinner);
        this.context = context;
        this.showColors = false;
        this.setGroups(groups);
    }

    /**
     * Advances the index only while breakFlag is zero, so a nonzero flag stops the fill after the
     * first element. An empty list leaves the adapter empty.
     */
    public void setGroups(final ArrayList<ChannelCategory> list) {
        clear();
        int i = 0;
        while (i < list.size()) {
            add(list.get(i));
            if (VideoListAdapter.breakFlag == 0) {
                ++i;
            } else {
                break;
            }
        }
    }

    public void setShowColors(final boolean showColors) {
        this.showColors = showColors;
    }

    /**
     * Any non-null recycled view is reused without checking its tag. New rows are inflated with
     * the parent and attachToRoot false, so the parent's layout params apply but the row is not
     * added to it.
     */
    public View buildView(final int position, View inflate, final ViewGroup viewGroup) {
        final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(GroupSpinnerAdapter.strings[1]);
        if (inflate == null) {
            inflate = layoutInflater.inflate(R.layout.groups_spinner, viewGroup, false);
        }
        final ChannelCategory group = this.getItem(position);
        // A null item returns the row unchanged.
        if (group != null) {
            final TextView textView = (TextView) inflate.findViewById(R.id.group_name);
            textView.setText(group.getDisplayName());
            textView.setPadding(5, 7, 5, 7);
            // When showColors is false the text color is not touched, so a freshly inflated row
            // keeps the layout's color.
            if (this.showColors) {
                textView.setTextColor(Color.parseColor(GroupSpinnerAdapter.strings[2]));
            }
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.group_mark);
            // Example with breakFlag zero: 5669 and 5672 both take strings[5], and an unlisted id
            // such as 42 keeps getColor().
            int color = group.getColor();
            // Built-in group codes get fixed mark colors; other groups keep their own color.
            switch (group.getId()) {
                // While breakFlag is nonzero, each built-in case falls through to 5672, so every
                // built-in code ends with strings[5].
                case 5668:
                    color = Color.parseColor(GroupSpinnerAdapter.strings[4]);
                    if (VideoListAdapter.breakFlag == 0)
                        break;
                case 5669:
                    color = Color.parseColor(GroupSpinnerAdapter.strings[5]);
                    if (VideoListAdapter.breakFlag == 0)
                        break;
                case 5675:
                    color = Color.parseColor(GroupSpinnerAdapter.strings[0]);
                    if (VideoListAdapter.breakFlag == 0)
                        break;
                case 5671:
                    color = Color.parseColor(GroupSpinnerAdapter.strings[3]);
                    if (VideoListAdapter.breakFlag == 0)
                        break;
                case 5677:
                    color = Color.parseColor(GroupSpinnerAdapter.strings[6]);
                    if (VideoListAdapter.breakFlag == 0)
                        break;
                case 5672:
                    color = Color.parseColor(GroupSpinnerAdapter.strings[5]);
                    break;
                default:
                    break;
            }
            // Set on every bind, so a recycled row never shows the previous category's mark color.
            imageView.setBackgroundColor(color);
        }
        return inflate;
    }

    @Override
    public View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
        return this.buildView(n, view, viewGroup);
    }

    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        return this.buildView(n, view, viewGroup);
    }

    public ChannelCategory getGroup(final int position) {
        return this.getItem(position);
    }

    /**
     * Same mapping as GroupAdapter: while breakFlag is zero, 5668 gives 0 and 5675 gives 3. An
     * unknown code is matched against item ids and falls back to 0.
     */
    public int findPositionByCode(int n) {
        int n2;
        // Built-in group codes map to fixed positions; other codes are looked up in the list.
        switch (n) {
            case 5668:
                if (VideoListAdapter.breakFlag == 0) {
                    n2 = 0;
                    break;
                }
            case 5672:
                n2 = 1;
                if (VideoListAdapter.breakFlag == 0)
                    break;
            case 5669:
                n2 = 2;
                if (VideoListAdapter.breakFlag == 0)
                    break;
            case 5675:
                n2 = 3;
                if (VideoListAdapter.breakFlag == 0)
                    break;
            case 5671:
                n2 = 4;
                if (VideoListAdapter.breakFlag == 0)
                    break;
            case 5677:
                n2 = 4;
                break;
            default:
                n2 = -1;
                break;
        }
        // The scan runs only for unknown codes. While breakFlag is nonzero and the adapter has
        // items, it returns -1 without the fallback below.
        if (n2 == -1) {
            for (int i = 0; i < this.getCount(); ++i) {
                if (VideoListAdapter.breakFlag != 0) {
                    return n2;
                }
                if (this.getItem(i) != null && this.getItem(i).getId() == n) {
                    n2 = i;
                    break;
                }
            }
        }
        // A missing code becomes the first position, which is indistinguishable from a real match
        // at 0.
        if (n2 == -1) {
            n2 = 0;
        }
        return n2;
    }

    // Decodes an obfuscated literal by XOR with a repeating five-value key.
    private static String decrypt(char[] charArray) {
        // Rewrites the given array in place, then interns the result.
        int length = charArray.length;
        for (int index = 0; length > index; index++) {
            char it = charArray[index];
            int secondByte;
            switch (index % 5) {
                case 0: {
                    secondByte = 110;
                    break;
                }
                case 1: {
                    secondByte = 36;
                    break;
                }
                case 2: {
                    secondByte = 121;
                    break;
                }
                case 3: {
                    secondByte = 106;
                    break;
                }
                default:
                    secondByte = 11;
                    break;
            }
            // Applying the same key value twice restores the original character.
            charArray[index] = (char) (secondByte ^ it);
        }
        return new String(charArray).intern();
    }

    /**
     * Only one-character input is pre-XORed, with 0xB, the same value decrypt uses at index 4. An
     * empty string throws ArrayIndexOutOfBoundsException.
     */
    private static char[] toKeyChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xB;
        }
        return chars;
    }

    static {
        // Runs once at class load. Every constructor and bind depends on these seven entries.
        String[] array = new String[7];
        array[0] = decrypt(toKeyChars("Mb?):^\023"));
        array[1] = decrypt(toKeyChars("\002E\000\005~\032{\020\004m\002E\r\017y"));
        array[2] = decrypt(toKeyChars("Mb?,M(b"));
        array[3] = decrypt(toKeyChars("M\024J+2(\020"));
        array[4] = decrypt(toKeyChars("M\035<SNWa"));
        array[5] = decrypt(toKeyChars("M\020:+M[\024"));
        array[6] = decrypt(toKeyChars("Mb?S3^\024"));
        strings = array;
    }
}
