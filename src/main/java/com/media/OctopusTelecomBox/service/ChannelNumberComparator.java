/*
 * Orders channels by ascending position number.
 */
package com.media.OctopusTelecomBox.service;

import java.util.Comparator;

class ChannelNumberComparator implements Comparator<Channel> {

	final ChannelListManager owner;

	ChannelNumberComparator(ChannelListManager owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Channel ch1, Channel ch2) {
		int i1 = ch1.getPosition();
		int i2 = ch2.getPosition();
		// Comparing explicitly, rather than returning i1 - i2, cannot overflow; positions 3 and 7
		// give -1, and equal positions give 0.
		return (i1 == i2) ? 0 : ((i1 < i2) ? -1 : 1);
	}
}
