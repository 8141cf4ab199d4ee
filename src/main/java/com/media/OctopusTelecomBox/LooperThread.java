/*
 * Runs a message loop on whatever thread executes it; the looper is stored once run begins.
 */
package com.media.OctopusTelecomBox;

import android.os.Looper;

class LooperThread implements Runnable {

    LooperThread(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.looper = Looper.myLooper();
        // loop blocks until the looper is quit, so the following line runs only after that.
        Looper.loop();
        this.looper.quit();
    }

    final LoginActivity activity;
    private Looper looper;
}
