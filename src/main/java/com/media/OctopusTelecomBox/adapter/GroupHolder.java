/*
 * Caches a group row's mark view and name text view for reuse.
 */
package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.TextView;

public class GroupHolder {
    public View mark;
    public TextView name;
}
