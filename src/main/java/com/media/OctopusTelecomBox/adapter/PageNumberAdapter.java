/*
 * Supplies page numbers to an adapter view, one row per number, each shown as a fixed prefix
 * followed by the number in the text color. setPages replaces the contents, and findPosition maps
 * a page number back to its row index.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;

import java.util.ArrayList;

public class PageNumberAdapter extends ArrayAdapter<Integer> {

    /**
     * Color strings and the row prefix, built at class load through toChars and decrypt and read
     * by index.
     */
    private static final String[] strings = {
            decrypt(toChars("CO_Sv&O")),
            decrypt(toChars("CO_Q\005TO")),
            decrypt(toChars("0h~p\020")),
    };
    private Context context;
    private int textColor;
    private int accentColor;

    public PageNumberAdapter(Context context, ArrayList<Integer> pages) {
        super(context, R.layout.vod_page_item);
        this.context = context;
        textColor = Color.parseColor(strings[0]);
        accentColor = Color.parseColor(strings[1]);
        setPages(pages);
    }

    /**
     * A one-character literal has its char XORed with 0x30 before decrypt applies its own key.
     */
    private static char[] toChars(String s) {
        char[] results = s.toCharArray();
        if (results.length < 2) {
            results[0] = (char) (results[0] ^ 0x30);
        }
        return results;
    }

    /**
     * XORs each char in place with a key cycling through 96, 9, 25, 21, 48 by index modulo 5;
     * index 6 uses 6 % 5 = 1 and key 9.
     */
    private static String decrypt(char[] arr) {
        for (int i = 0, n = arr.length; i < n; ++i) {
            char a = arr[i];
            int code;
            switch (i % 5) {
                case 0:
                    code = 96;
                    break;
                case 1:
                    code = 9;
                    break;
                case 2:
                    code = 25;
                    break;
                case 3:
                    code = 21;
                    break;
                default:
                    code = 48;
            }
            a = (char) (a ^ code);
            arr[i] = a;
        }
        return new String(arr).intern();
    }

    /**
     * Linear scan returning the index of the first row equal to pageNumber, or -1; duplicate pages
     * resolve to the first match.
     */
    public int findPosition(int pageNumber) {
        int position = -1;
        for (int i = 0, n = getCount(); i < n; ++i) {
            int item = getItem(i);
            if (item == pageNumber) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Clears, then appends in order; by default ArrayAdapter notifies observers after each of
     * these changes.
     */
    public void setPages(ArrayList<Integer> pages) {
        clear();
        for (int i = 0; i < pages.size(); ++i) {
            add(pages.get(i));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof PageViewHolder) {
            holder = (PageViewHolder) convertView.getTag();
        } else {
            holder = new PageViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.vod_page_item, null);
            holder.pageText = (TextView) convertView.findViewById(R.id.page);
            convertView.setTag(holder);
        }
        Integer item = getItem(position);
        if (item != null) {
            if (holder.pageText != null) {
                holder.pageText.setTextColor(textColor);
                // Concatenates the prefix and the number, e.g. page 3 gives the prefix followed by
                // "3".
                holder.pageText.setText(strings[2] + item);
            }
        }
        return convertView;
    }

}
