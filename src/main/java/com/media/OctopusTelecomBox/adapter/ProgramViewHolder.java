package com.media.OctopusTelecomBox.adapter;

import android.view.View;
import android.widget.TextView;

public class ProgramViewHolder {
    public View recordInfo;
    public TextView description;
    public TextView time;
}
