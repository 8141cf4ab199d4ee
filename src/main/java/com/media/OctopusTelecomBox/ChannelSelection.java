/*
 * Holds an index, count, type and timestamp for a ChannelsActivity, all starting at zero;
 * isComplete returns true only once every one of them is non-zero.
 */
package com.media.OctopusTelecomBox;

// Holds four values; complete once all of them are set.
class ChannelSelection {
    final ChannelsActivity activity;
    public int index;
    public int count;
    public int type;
    public long timestamp;
    public ChannelSelection(final ChannelsActivity act) {
        activity    = act;
        index       = 0;
        count       = 0;
        type        = 0;
        timestamp   = 0;
    }
    public boolean isComplete() {
        return (index != 0  && count != 0 && type != 0 && timestamp != 0);
    }
}
