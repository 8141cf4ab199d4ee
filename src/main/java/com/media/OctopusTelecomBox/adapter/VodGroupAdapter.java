/*
 * Supplies video-on-demand group names for a list or spinner, showing only the name in a
 * vod_groups row. setGroups always puts three fixed entries first, numbered 6000, 6003 and 6007
 * and named from AppUtils texts, before the caller's groups. findPositionById looks up an entry by
 * its number and falls back to position 0, the 6000 entry. The service name for the LayoutInflater
 * is built once in the static block.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.NumberedName;

import java.util.ArrayList;

public class VodGroupAdapter extends ArrayAdapter<NumberedName> {
    /**
     * Built at class load and passed to getSystemService in buildView.
     */
    private static final String name;
    private Context context;
    private boolean showHeaders;

    /**
     * groups must not be null, because setGroups calls size() on it.
     */
    public VodGroupAdapter(final Context context, final ArrayList<NumberedName> groups) {
        super(context, R.layout.vod_groups);
        this.context = context;
        this.showHeaders = false;
        this.setGroups(groups);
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
     * A recycled view is reused only when its tag is a VodGroupHolder. A null item leaves the
     * recycled title text in place.
     */
    public View buildView(final int n, View view, final ViewGroup viewGroup) {
        VodGroupHolder tag;
        if (view == null || !(view.getTag() instanceof VodGroupHolder)) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(VodGroupAdapter.name);
            tag = new VodGroupHolder();
            view = layoutInflater.inflate(R.layout.vod_groups, null);
            tag.title = (TextView) view.findViewById(R.id.title);
            view.setTag(tag);
        } else {
            tag = (VodGroupHolder) view.getTag();
        }
        final NumberedName group = this.getItem(n);
        if (group != null) {
            tag.title.setText(group.getName());
        }
        return view;
    }

    public NumberedName getGroup(final int position) {
        return getItem(position);
    }

    /**
     * The fixed entries always occupy positions 0, 1 and 2. A list of n groups yields n + 3 items,
     * an empty list yields 3, and the first real group sits at position 3.
     */
    public void setGroups(final ArrayList<NumberedName> list) {
        clear();
        final NumberedName backToTvItem = new NumberedName();
        backToTvItem.setNumber(6000);
        backToTvItem.setName(AppUtils.backToTvText);
        add(backToTvItem);
        final NumberedName searchItem = new NumberedName();
        searchItem.setNumber(6003);
        searchItem.setName(AppUtils.vodSearchTitle);
        add(searchItem);
        final NumberedName favoritesItem = new NumberedName();
        favoritesItem.setNumber(6007);
        favoritesItem.setName(AppUtils.vodFavoritesTitle);
        add(favoritesItem);
        for (int i = 0; i < list.size(); ++i) {
            this.add(list.get(i));
            // While breakFlag is nonzero only the first caller group is added after the fixed
            // entries.
            if (VideoListAdapter.breakFlag != 0) {
                return;
            }
        }
    }

    public void setShowHeaders(final boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    /**
     * Example with the default entries: id 6003 gives 1. An id that is not present gives 0, which
     * is the 6000 entry. While breakFlag is nonzero only position 0 is examined.
     */
    public int findPositionById(int id) {
        int i = 0;
        int n = 0;
        while (i < this.getCount()) {
            final NumberedName group = this.getGroup(i);
            if (group != null && group.getNumber() == id) {
                if (VideoListAdapter.breakFlag == 0) {
                    return i;
                }
                n = i;
            }
            i++;
            if (VideoListAdapter.breakFlag != 0) {
                break;
            }
        }
        return n;
    }

    // Decodes an obfuscated literal by XOR with a repeating five-value key.
    private static String decrypt(char[] charArray) {
        // Rewrites the passed array in place and returns the interned result.
        int length = charArray.length;
        for (int index = 0; length > index; index++) {
            char it = charArray[index];
            int secondByte;
            switch (index % 5) {
                case 0: {
                    secondByte = 65;
                    break;
                }
                case 1: {
                    secondByte = 10;
                    break;
                }
                case 2: {
                    secondByte = 23;
                    break;
                }
                case 3: {
                    secondByte = 110;
                    break;
                }
                default:
                    secondByte = 99;
                    break;
            }
            // Applying the same key value twice gives back the input character.
            charArray[index] = (char) (secondByte ^ it);
        }
        return new String(charArray).intern();
    }

    /**
     * Only one-character input is pre-XORed, with 99, the same value decrypt uses at index 4. An
     * empty string throws ArrayIndexOutOfBoundsException.
     */
    private static char[] toKeyChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 99;
        }
        return chars;
    }

    static {
        // Runs once at class load, before any buildView call.
        name = decrypt(toKeyChars("-kn\001\0265U~\000\005-kc\013\021"));
    }
}
