/*
 * Caches a VOD group row's indicator view and title text view.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.TextView;

public class VodGroupHolder {
    public View indicator;
    public TextView title;
}
