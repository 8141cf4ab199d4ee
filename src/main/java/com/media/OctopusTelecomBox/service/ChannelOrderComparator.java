/*
 * Sorts channels by ascending getPosition(). For example, positions 3 and 7 compare as -1, and
 * equal positions give 0.
 */
package com.media.OctopusTelecomBox.service;

import java.util.Comparator;

class ChannelOrderComparator implements Comparator<Channel> {
    final ChannelCategory owner;

    ChannelOrderComparator(final ChannelCategory owner) {
        this.owner = owner;
    }

    @Override
    public int compare(final Channel channel, final Channel channel2) {
        return (channel.getPosition() == channel2.getPosition()) ? 0 : ((channel.getPosition() < channel2.getPosition()) ? -1 : 1);
    }
}
