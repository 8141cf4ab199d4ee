package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that closes the holder's dialog if one is set, then cancels its own timer so the task
 * does not run again.
 */
class DismissDialogTask extends TimerTask {

    final AudioTrackDialog owner;
    final DialogHolder dialogHolder;
    final Timer timer;

    DismissDialogTask(AudioTrackDialog dialog, DialogHolder dialogHolder, Timer timer) {
        super();
        this.owner = dialog;
        this.dialogHolder = dialogHolder;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (dialogHolder.getDialog() != null) {
            dialogHolder.getDialog().dismiss();
        }
        // Cancelled even when no dialog was present, which stops the timer from running further
        // tasks.
        timer.cancel();
    }
}
