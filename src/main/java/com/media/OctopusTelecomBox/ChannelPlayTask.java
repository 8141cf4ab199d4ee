package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.Channel;

class ChannelPlayTask implements Runnable {

    final ChannelsActivity activity;
    final Channel channel;
    final long channelId;

    ChannelPlayTask(ChannelsActivity activity, long channelId, Channel channel) {
        this.activity = activity;
        this.channelId = channelId;
        this.channel = channel;
    }

    @Override
    public void run() {
        Channel selectedChannel = channel;
        ChannelsActivity.getLoader(activity).load(ChannelsActivity.getCurrentGroup(activity), this.channelId, selectedChannel != null ? selectedChannel.isFavorite() : false, ChannelsActivity.getChannelName(activity));
    }

}
