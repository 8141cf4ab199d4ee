package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that dismisses the holder's dialog if one is present and then cancels the timer it
 * runs on.
 */
class TrackChangeDismissTask extends TimerTask {
   final TrackChangeHandler owner;
   final DialogHolder dialogHolder;
   final Timer timer;

   TrackChangeDismissTask(TrackChangeHandler handler, DialogHolder holder, Timer activeTimer) {
      super();
      this.owner = handler;
      this.dialogHolder = holder;
      this.timer = activeTimer;
   }

   public void run() {
      if(this.dialogHolder.getDialog() != null) {
         this.dialogHolder.getDialog().dismiss();
      }

      // The timer is cancelled even when there is no dialog, which stops any further runs of this
      // timer.
      this.timer.cancel();
   }
}
