/*
 * Caches a menu row's icon and label views; MenuAdapter stores it as the row's tag.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemHolder {
    public View container;
    public ImageView imageView;
    public TextView nameView;
}
