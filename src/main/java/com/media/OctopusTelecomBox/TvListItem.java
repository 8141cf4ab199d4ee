/*
 * Marks a BaseItem as TV content by returning ContentType.TV, and also keeps the
 * ChannelSelectionManager in its own field.
 */
package com.media.OctopusTelecomBox;

// A ChannelSelectionManager item of the TV kind
class TvListItem extends BaseItem {

    final ChannelSelectionManager manager;

    public TvListItem(ChannelSelectionManager manager, int type) {
        super(manager, type);
        this.manager = manager;
    }

    @Override
    ContentType getContentType() {
        return ContentType.TV;
    }
}
