/*
 * Marks a BaseItem as VOD content by returning ContentType.VOD, and also keeps the
 * ChannelSelectionManager in its own field.
 */
package com.media.OctopusTelecomBox;

// A ChannelSelectionManager item of the VOD kind
class VodListItem extends BaseItem {

    final ChannelSelectionManager manager;

    public VodListItem(ChannelSelectionManager manager, int type) {
        super(manager, type);
        this.manager = manager;
    }

    @Override
    ContentType getContentType() {
        return ContentType.VOD;
    }
}
