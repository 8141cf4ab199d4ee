/*
 * Orders channels case-insensitively by their detail URL strings, not by channel name.
 */
package com.media.OctopusTelecomBox.service;

import java.util.Comparator;

class ChannelNameComparator implements Comparator<Channel> {

	final ChannelListManager owner;

	private ChannelNameComparator(ChannelListManager owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Channel o1, Channel o2) {
		// Both detail URLs must be non-null, or compareToIgnoreCase throws NullPointerException.
		return (o1.getDetailUrl().compareToIgnoreCase(o2.getDetailUrl()));
	}
}
