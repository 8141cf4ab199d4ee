package com.media.OctopusTelecomBox;

// Inner BaseItem subclass for ChannelSelectionManager
class TvListItem extends BaseItem {

    final ChannelSelectionManager manager;

    public TvListItem(ChannelSelectionManager manager, int type) {
        super(manager, type);
        this.manager = manager;
    }

    @Override
    ContentType getStatus() {
        return ContentType.TV;
    }
}
