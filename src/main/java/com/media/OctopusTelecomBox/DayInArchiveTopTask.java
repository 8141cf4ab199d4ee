package com.media.OctopusTelecomBox;

import android.os.Handler;

class DayInArchiveTopTask extends DayArchiveRefreshRunnable {

    DayInArchiveTopTask(DayInArchiveListView view, Handler handler) {
        super(view, handler);
    }
}
