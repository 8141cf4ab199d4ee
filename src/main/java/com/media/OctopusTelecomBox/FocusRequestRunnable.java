package com.media.OctopusTelecomBox;

class FocusRequestRunnable implements Runnable {
    FocusRequestRunnable(ChannelPostTask channelPostTask) {
        this.owner = channelPostTask;
    }

    @Override
    public void run() {
        ChannelsActivity.getFocusTarget(this.owner.activity).requestFocus();
    }

    final ChannelPostTask owner;
}
