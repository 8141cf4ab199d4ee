/*
 * Public-field holder for a row's record-info view plus title and subtitle text.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.TextView;

public class TextItemHolder {
    public View recordInfoView;
    public TextView titleView;
    public TextView subtitleView;
}
