/*
 * Supplies ChannelCategory rows for a list or spinner, drawing each category's display name
 * centered in white inside a groups_item layout for both the closed and the drop-down view.
 * setGroups refills the adapter from a list, and findPositionByCode turns a category code into a
 * list position, with 0 as the fallback. The string passed to getSystemService to get the
 * LayoutInflater is built once in the static block at class load. Loops and switch cases here read
 * the shared static VideoListAdapter.breakFlag and behave differently while it is nonzero.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.ChannelCategory;

import java.util.ArrayList;

public class GroupAdapter extends ArrayAdapter<ChannelCategory> {
    /**
     * Built in the static block, so it is ready before any instance calls buildView.
     */
    private static final String name;
    private Context context;

    /**
     * groups must not be null, because setGroups calls size() on it. The superclass only gets the
     * layout id, so setGroups supplies all items.
     */
    public GroupAdapter(final Context context, final ArrayList<ChannelCategory> groups) {
        super(context, R.layout.groups_item);
        this.context = context;
        setGroups(groups);
    }

    @Override
    public View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
        return this.buildView(n, view, viewGroup);
    }

    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        return this.buildView(n, view, viewGroup);
    }

    /**
     * A recycled view is reused only when its tag is a GroupHolder. Any other view is replaced by
     * a freshly inflated row with a new holder attached.
     */
    public View buildView(final int n, View view, final ViewGroup viewGroup) {
        GroupHolder tag;
        if (view == null || !(view.getTag() instanceof GroupHolder)) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(GroupAdapter.name);
            tag = new GroupHolder();
            view = layoutInflater.inflate(R.layout.groups_item, null);
            tag.name = (TextView) view.findViewById(R.id.group_name);
            view.setTag(tag);
        } else {
            tag = (GroupHolder) view.getTag();
        }
        final ChannelCategory group = this.getItem(n);
        // A null item, or a layout without group_name, leaves the row's content as it was,
        // including any text from a recycled row.
        if (group != null && tag.name != null) {
            // setPadding takes pixels, and the styling is applied again on every bind, so recycled
            // rows always look the same.
            tag.name.setPadding(0, 8, 0, 8);
            tag.name.setTextColor(Color.WHITE);
            tag.name.setGravity(Gravity.CENTER);
            tag.name.setText(group.getDisplayName());
        }
        return view;
    }

    public ChannelCategory getGroup(final int position) {
        return getItem(position);
    }

    /**
     * Clears first, then adds items in list order, so positions match list indices. While
     * breakFlag is nonzero only the first element is added. An empty list leaves the adapter
     * empty.
     */
    public void setGroups(final ArrayList<ChannelCategory> list) {
        this.clear();
        for (int i = 0; i < list.size(); ++i) {
            this.add(list.get(i));
            if (VideoListAdapter.breakFlag != 0) {
                break;
            }
        }
    }

    /**
     * Example with breakFlag zero: 5669 gives 2, and 5671 and 5677 both give 4. An unknown code
     * such as 42 is matched against item ids, and if nothing matches the result is 0.
     */
    public int findPositionByCode(int n) {
        int n2;
        // Built-in group codes map to fixed positions; other codes are looked up in the list.
        switch (n) {
            // While breakFlag is nonzero, every built-in case falls through to 5677, so each
            // built-in code yields 4.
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
        // The scan runs only for codes that are not built in. If breakFlag is nonzero and the
        // adapter has items, it returns -1 at once and skips the fallback to 0 below.
        if (n2 == -1) {
            for (int i = 0; i < getCount(); ++i) {
                if (VideoListAdapter.breakFlag != 0) {
                    return n2;
                }
                if (getItem(i) != null && getItem(i).getId() == n) {
                    n2 = i;
                    break;
                }
            }
        }
        // A missing code becomes 0, so callers cannot tell it apart from a real match at the first
        // position.
        if (n2 == -1) {
            n2 = 0;
        }
        return n2;
    }

    // Decodes an obfuscated literal by XOR with a repeating five-value key.
    private static String decrypt(char[] charArray) {
        // Works in place, so the caller's array is overwritten. The result is interned, so equal
        // decoded strings share one instance.
        int length = charArray.length;
        for (int index = 0; length > index; index++) {
            char it = charArray[index];
            int secondByte;
            switch (index % 5) {
                case 0: {
                    secondByte = 49;
                    break;
                }
                case 1: {
                    secondByte = 38;
                    break;
                }
                case 2: {
                    secondByte = 115;
                    break;
                }
                case 3: {
                    secondByte = 72;
                    break;
                }
                default:
                    secondByte = 60;
                    break;
            }
            // XOR with the same key value is its own inverse, so applying the same step twice
            // gives back the input character.
            charArray[index] = (char) (secondByte ^ it);
        }
        return new String(charArray).intern();
    }

    /**
     * Only one-character input is pre-XORed, with 60, the same value decrypt uses at index 4.
     * Longer strings pass through unchanged. An empty string throws ArrayIndexOutOfBoundsException
     * at chars[0].
     */
    private static char[] toKeyChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 60;
        }
        return chars;
    }

    static {
        // Runs once at class load, before the constructor can call buildView.
        name = decrypt(toKeyChars("]G\n'IEy\032&Z]G\007-N"));
    }
}
