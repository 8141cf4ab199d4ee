/*
 * Click listener that asks the activity to change the video size, passing null instead of the
 * clicked view.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class VideoSizeClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    VideoSizeClickListener(ChannelsActivity host) {
        this.activity = host;
    }

    public void onClick(View btv) {
        this.activity.ChangeVideoSize(null);
    }
}
