/*
 * Wraps a Channel with a list position and exposes its data through accessors that each forward to
 * a single Channel getter, so list code can read channel details from one object.
 */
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
	
	/**
	 * isLocked and isUnlocked both read isSubscribed, so they always return opposite values.
	 */
	public boolean isLocked() {
		return channel.isSubscribed();
	}

	public boolean hasArchive() {
		return channel.isFavorite();
	}

	public long getEndTime() {
		return channel.getTimestamp();
	}

	public long getStartTime() {
		return channel.getStartTime();
	}

	public boolean isUnlocked() {
		return !channel.isSubscribed();
	}

	public int getChannelId() {
		return channel.getChannelId();
	}

	public String getIconUrl() {
		return channel.getIconUrl();
	}

	public String getTitle() {
		return channel.getTitle();
	}

	public String getPlaceholder() { return channel.getPlaceholder(); }
	public int getColor() { return channel.getColor(); }
}
