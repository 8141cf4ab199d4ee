package com.media.OctopusTelecomBox;

import android.os.Message;

import com.media.OctopusTelecomBox.utils.WeakHandler;

/**
 * Handler for the channels activity that processes fullscreen state changes and
 * channel refresh messages.
 *
 * Message codes handled:
 * <ul>
 *   <li>1: Refreshes the channels</li>
 *   <li>2: Sets fullscreen based on arg1, then refreshes the channels unless {@code pendingCount} is zero</li>
 * </ul>
 */
class ChannelsHandler extends WeakHandler<ChannelsActivity> {
    /** Constructs the handler with a weak reference to the {@link ChannelsActivity}. */
    public ChannelsHandler(ChannelsActivity owner) {
        super(owner);
    }

    /**
     * Processes incoming messages to handle fullscreen state changes and channel refresh requests.
     */
    @Override
    public void handleMessage(Message msg) {
        ChannelsActivity chActivity = getRef();
        if (chActivity != null && msg != null) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    ChannelsActivity.setFullscreen(chActivity, msg.arg1 == 1);
                    if (ChannelsActivity.pendingCount == 0) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            ChannelsActivity.refreshChannels(chActivity);
        }
    }
}
