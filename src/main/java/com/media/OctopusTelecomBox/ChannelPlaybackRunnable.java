package com.media.OctopusTelecomBox;

class ChannelPlaybackRunnable implements Runnable {
    ChannelPlaybackRunnable(ChannelsActivity channelsActivity, int index, boolean flag, String text) {
        this.activity = channelsActivity;
        this.index = index;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void run() {
        ChannelsActivity.getPlaybackController(this.activity).play(this.index, this.flag, this.text);
    }

    final ChannelsActivity activity;
    final int index;
    final boolean flag;
    final String text;
}
