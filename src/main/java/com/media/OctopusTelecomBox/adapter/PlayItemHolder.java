/*
 * Public-field holder for one play row's views: name, separator and status text, progress bar,
 * icon, image, container and overlay.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PlayItemHolder {
    public View container;
    public TextView nameView;
    public TextView separatorView;
    public TextView statusView;
    public ProgressBar progressBar;
    public ImageView iconView;
    public ImageView imageView;
    public View overlay;
}
