package com.media.OctopusTelecomBox;

import android.os.Handler;

class KeyDelayAction extends KeyRefreshRunnable {

    KeyDelayAction(ChannelsKeyListener listener, Handler handler) {
        super(listener, handler);
    }
}
