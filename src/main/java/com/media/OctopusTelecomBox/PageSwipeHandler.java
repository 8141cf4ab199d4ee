/*
 * Passes every touch to a GestureDetector whose PageGestureListener calls back into the swipe
 * methods. Those methods move the activity one page forward or back, and up and down swipes do
 * nothing.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Swipes on the VOD list: left shows the next page, right the previous one.
class PageSwipeHandler implements View.OnTouchListener {
    final Context context;
    private final ChannelsActivity activity;
    private final GestureDetector detector;

    PageSwipeHandler(ChannelsActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.detector = new GestureDetector(activity, new PageGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns false so the touched view still handles the event itself, for example clicks and
        // scrolling.
        return false;
    }

    void onSwipeLeft() {
        activity.turnPage(1);
    }

    void onSwipeRight() {
        activity.turnPage(-1);
    }

    void onSwipeUp() {
    }

    void onSwipeDown() {
    }
}
