/*
 * Feeds a day gallery with Date items. Each row shows a capitalized short weekday name above a
 * formatted date, both coloured by whether the day falls on a weekend. setDates replaces the
 * contents, findPosition maps an exact timestamp back to its row, and getView recycles rows
 * through a DayViewHolder tag. Colours and format patterns come from the stringConstants table.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayAdapter extends ArrayAdapter<Date> {
    /**
     * Index 0 is the format that joins the capitalized first letter and the rest of the weekday
     * name, index 1 the date pattern, index 2 the weekend colour and index 3 the weekday colour.
     */
    private static final String[] stringConstants = {decodeChars(toChars("\000^\021I")), decodeChars(toChars("AI\032w[")), decodeChars(toChars("\006kr\017$\020\037")), decodeChars(toChars("\006kr|Pck"))};
    private Context context;
    private int pendingIndex;
    private int weekdayColor;
    private int weekendColor;

    public DayAdapter(Context context, ArrayList<Date> dates) {
        super(context, R.layout.day_gallery_item);
        this.context = context;
        // Both colours are parsed once here instead of for every bound row.
        this.weekdayColor = Color.parseColor(stringConstants[3]);
        this.weekendColor = Color.parseColor(stringConstants[2]);
        setDates(dates);
    }

    /**
     * Returns the index of the first item whose getTime equals date to the millisecond, or -1 if
     * none matches. With breakFlag zero, a match sets pos to 1 and breaks the loop; otherwise pos
     * stays 0, which maps to -1. Example: for items at 100, 200 and 300, date 200 gives 1 and date
     * 250 gives -1. An empty adapter also gives -1.
     */
    public int findPosition(long date) {
        int breakMask = VideoListAdapter.breakFlag;
        int pos = 0;
        int i = 0;
        while (true) {
            if (i < getCount()) {
                long time = getItem(i).getTime();
                int res = time < date ? -1 : time == date ? 0 : 1;
                if (breakMask != 0) {
                    pos = res;
                    break;
                } else if (res == 0) {
                    pos = 1;
                    if (breakMask == 0) {
                        break;
                    }
                }
                i++;
                if (breakMask != 0) {
                    break;
                }
            } else {
                break;
            }
        }
        return pos == 0 ? -1 : i;
    }

    /**
     * Clears the adapter first, so it ends up holding only the new list; when breakFlag is
     * nonzero, only the first date is added.
     */
    public void setDates(ArrayList<Date> dates) {
        int breakMask = VideoListAdapter.breakFlag;
        clear();
        for (int i = 0; i < dates.size(); i++) {
            add(dates.get(i));
            if (breakMask != 0) {
                break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        int breakMask = VideoListAdapter.breakFlag;
        // A recycled view is reused only if its tag is a DayViewHolder; otherwise a fresh row is
        // inflated and tagged.
        if (convertView == null || !(convertView.getTag() instanceof DayViewHolder)) {
            holder = new DayViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.day_gallery_item, null);
            holder.description = (TextView) convertView.findViewById(R.id.day);
            holder.time = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }
        Date current = getItem(position);
        // A null item leaves the recycled row showing whatever it held before.
        if (current != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(current);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            String dayOfWeekStr = AppUtils.getShortWeekdayName(dayOfWeek, AppUtils.getLocale(this.context));
            // The length check keeps substring(0, 1) from failing on an empty name, which is shown
            // unchanged. Example: for "mon", the format receives "M" and "on".
            if (dayOfWeekStr.length() > 0) {
                dayOfWeekStr = String.format(stringConstants[0], dayOfWeekStr.substring(0, 1).toUpperCase(), dayOfWeekStr.substring(1));
            }
            // Calendar numbers the days from 1 (Sunday) to 7 (Saturday), so this test matches
            // exactly the two weekend days.
            boolean isWeekend = dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
            if (holder.description != null) {
                if (isWeekend) {
                    holder.description.setTextColor(this.weekendColor);
                    if (breakMask != 0) {
                        holder.description.setTextColor(this.weekdayColor);
                    }
                } else {
                    holder.description.setTextColor(this.weekdayColor);
                }
                holder.description.setText(dayOfWeekStr);
            }
            if (holder.time != null) {
                Calendar dc = Calendar.getInstance();
                dc.setTime(current);
                // A new SimpleDateFormat is made for each row, in the default locale, with its
                // calendar set to the item's date.
                SimpleDateFormat sdf = new SimpleDateFormat(stringConstants[1]);
                sdf.setCalendar(dc);
                if (isWeekend) {
                    holder.time.setTextColor(this.weekendColor);
                    if (breakMask != 0) {
                        holder.time.setTextColor(this.weekdayColor);
                    }
                } else {
                    holder.time.setTextColor(this.weekdayColor);
                }
                holder.time.setText(sdf.format(current));
            }
        }
        return convertView;
    }

    private static String decodeChars(char[] arr) {
        int n = arr.length;
        for (int i = 0; n > i; i++) {
            switch (i % 5) {
                case 0:
                    arr[i] = (char) (arr[i] ^ '%');
                    break;
                case 1:
                    arr[i] = (char) (arr[i] ^ '-');
                    break;
                case 2:
                    arr[i] = (char) (arr[i] ^ '4');
                    break;
                case 3:
                    arr[i] = (char) (arr[i] ^ ':');
                    break;
                default:
                    arr[i] = (char) (arr[i] ^ 22);
                    break;
            }
        }
        return new String(arr).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 22);
        }
        return chars;
    }
}
