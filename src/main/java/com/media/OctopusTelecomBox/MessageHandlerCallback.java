/*
 * Finishes a seek when a message with what == 1 arrives. It clears the seeking flag, reschedules
 * the progress updater one second later if there is one, and moves playback to the target
 * position. It then zeroes the seek start time and offset and redraws the progress. Returning
 * false for any other code lets the Handler's own handleMessage process that message.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
	
	final ChannelsActivity activity;

	MessageHandlerCallback(ChannelsActivity channelsActivity) {
		
		activity = channelsActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what){
        case 1:
        	ChannelsActivity.setSeeking(activity, false);
        	if(ChannelsActivity.getProgressUpdater(activity) != null) {
        		ChannelsActivity.getUiHandler(activity).postDelayed(ChannelsActivity.getProgressUpdater(activity), 1000);
        	}
        	
            // The target position is applied before the seek bookkeeping is zeroed, because the
            // reset values could otherwise affect what getTargetPosition returns.
            ChannelsActivity.updatePosition(activity, ChannelsActivity.getTargetPosition(activity));
            ChannelsActivity.setSeekStartTime(activity, 0L);
            ChannelsActivity.setSeekOffset(activity, 0);
            	
            ChannelsActivity.refreshProgress(activity);
           return true;
        default:
            return false;
    }
	}

}
