/*
 * Caches a grid cell's views as its tag so VodGridAdapter rebinds without repeated findViewById.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VodGridHolder {
    public View rootView;
    public ImageView coverView;
    public TextView titleView;
    public TextView genreView;
}
