/*
 * Lists menu entries (ServiceState items) with an icon and a label. The list row and the drop-down
 * both go through one bindView, which recycles rows via a MenuItemHolder tag. populate rebuilds
 * the contents and can leave out favourite, VOD and audio-track entries by mode; the constructor
 * keeps all of them. setHighlighted switches labels to a fixed highlight colour for rows bound
 * afterwards.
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

import com.media.OctopusTelecomBox.MenuItemType;
import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.ServiceState;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<ServiceState> {
    /**
     * Colour string that Color.parseColor reads in bindView for highlighted rows; it is computed
     * once at class load.
     */
    private static final String highlightColorString = decodeChars(toChars("6w0\005c!w"));
    private Context context;
    private boolean highlighted;

    public MenuAdapter(Context context, ArrayList<ServiceState> menu) {
        super(context, R.layout.menu_item);
        this.context = context;
        this.highlighted = false;
        populate(menu, true, true, true);
    }

    public View bindView(int position, View v, ViewGroup parent) {
        MenuItemHolder holder;
        // Reuses the row only when its tag is a MenuItemHolder; otherwise it inflates menu_item
        // and caches the image and name views in a new holder.
        if (v != null && (v.getTag() instanceof MenuItemHolder)) {
            holder = (MenuItemHolder) v.getTag();
        } else {
            holder = new MenuItemHolder();
            v = LayoutInflater.from(getContext()).inflate(R.layout.menu_item, null);
            holder.imageView = (ImageView) v.findViewById(R.id.image);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            v.setTag(holder);
        }
        ServiceState item = getItem(position);
        if (item != null) {
            holder.nameView.setText(item.getLabel());
            // Padding is in pixels and is set again on every bind.
            holder.nameView.setPadding(5, 7, 5, 7);
            if (this.highlighted) {
                holder.nameView.setTextColor(Color.parseColor(highlightColorString));
            }
            // getIndex is used as a drawable resource id; 0 means no icon and clears any icon left
            // from a recycled row.
            if (item.getIndex() != 0) {
                holder.imageView.setBackgroundResource(item.getIndex());
            } else {
                holder.imageView.setBackgroundResource(0);
            }
        }
        return v;
    }

    public ServiceState getMenuItem(int index) {
        return getItem(index);
    }

    /**
     * Clears the adapter and refills it from menuItems, always keeping entries of other modes.
     * Example: populate(list, false, true, true) drops only the eFavorites entries. When breakFlag
     * is nonzero, only the first item is added, and it is not filtered.
     */
    public void populate(ArrayList<ServiceState> menuItems, boolean favorites, boolean vod, boolean audioTracks) {
        int breakMask = VideoListAdapter.breakFlag;
        clear();
        for (int i = 0; i < menuItems.size(); i++) {
            ServiceState si = menuItems.get(i);
            if ((si.getMode() != MenuItemType.eFavorites || favorites || breakMask != 0) && ((si.getMode() != MenuItemType.eVOD || vod || breakMask != 0) && (si.getMode() != MenuItemType.eAudioTracks || audioTracks || breakMask != 0))) {
                add(si);
            }
            if (breakMask != 0) {
                return;
            }
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Only stores the flag; rows already bound keep their colour until they are bound again.
     */
    public void setHighlighted(boolean highlight) {
        this.highlighted = highlight;
    }

    /**
     * XORs each character in place with one of five keys, picked by its index modulo 5, and
     * returns the interned string.
     */
    private static String decodeChars(char[] arr) {
        int n = arr.length;
        for (int i = 0; n > i; i++) {
            switch (i % 5) {
                case 0:
                    arr[i] = (char) (arr[i] ^ 21);
                    break;
                case 1:
                    arr[i] = (char) (arr[i] ^ '1');
                    break;
                case 2:
                    arr[i] = (char) (arr[i] ^ 'v');
                    break;
                case 3:
                    arr[i] = (char) (arr[i] ^ 'A');
                    break;
                default:
                    arr[i] = (char) (arr[i] ^ 'V');
                    break;
            }
        }
        return new String(arr).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'V');
        }
        return chars;
    }
}
