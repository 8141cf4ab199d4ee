/*
 * When run, posts a FocusRequestTask around itself to the handler that KeyFocusPoster keeps.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class KeyDelayAction extends KeyFocusPoster {

    KeyDelayAction(ChannelsKeyListener listener, Handler handler) {
        super(listener, handler);
    }

    @Override
    public void run() {
        this.handler.post(new FocusRequestTask(this));
    }
}
