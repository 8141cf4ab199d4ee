package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.Channel;

public class ChannelItem {
	private Channel channel;
	private long position;

	public ChannelItem(Channel item, long pos) {
		channel = item;
		position = pos;
	}
	
	public long getPosition() {return position;}
	
	public boolean isLocked() {
		return channel.isSubscribed();
	}

	public boolean hasArchive() {
		return channel.isFavorite();
	}

	public long getId() {
		return channel.getTimestamp();
	}

	public long getStartTime() {
		return channel.getStartTime();
	}

	public boolean isUnlocked() {
		return !channel.isSubscribed();
	}

	public int getNumber() {
		return channel.getChannelId();
	}

	public String getName() {
		return channel.getIconUrl();
	}

	public String getUrl() {
		return channel.getTitle();
	}

	public String getGroup() { return channel.getPlaceholder(); }
	public int getPriority() { return channel.getColor(); }
}
