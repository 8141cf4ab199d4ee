/*
 * Holds a page row's views, kept in the row's tag for reuse.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.TextView;

public class PageViewHolder {

    public TextView pageText;
    public View container;

}
