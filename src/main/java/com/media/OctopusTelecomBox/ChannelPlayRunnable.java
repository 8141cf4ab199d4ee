package com.media.OctopusTelecomBox;

class ChannelPlayRunnable
  implements Runnable
{
  final ChannelsActivity activity;
  final long channelId;
  final String channelName;

  ChannelPlayRunnable(ChannelsActivity activity, long channelId, String channelName)
  {
    this.activity = activity;
    this.channelId = channelId;
    this.channelName = channelName;
  }

  @Override
  public void run() {
      ChannelsActivity.getLoader(this.activity).load(ChannelsActivity.getCurrentItem(this.activity).getGroup(), channelId, ChannelsActivity.getCurrentItem(this.activity).isFavorite(), channelName);
  }
}
