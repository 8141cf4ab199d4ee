/*
 * Passes content-change notifications to a ClockView: every onChange calls ClockView.refreshFormat
 * on the view given at construction.
 */
package com.media.OctopusTelecomBox.utils;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver
{
    final ClockView outer;
    
    public ContentChangeObserver(final ClockView outer) {
        // new Handler() binds to the constructing thread's Looper, so onChange is delivered on
        // that thread, which must have a Looper.
        super(new Handler());
        this.outer = outer;
    }
    
    @Override
    public void onChange(final boolean selfChange) {
        ClockView.refreshFormat(this.outer);
    }
}
