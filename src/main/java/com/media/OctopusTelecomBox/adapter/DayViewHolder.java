/*
 * Caches a row's record-info view and its description and time text views.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.TextView;

public class DayViewHolder {
    public View recordInfo;
    public TextView description;
    public TextView time;
}
