/*
 * Caches a group row's mark image and name text view for reuse.
 */
package com.media.OctopusTelecomBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupMarkHolder {
    public ImageView mark;
    public TextView name;
}
