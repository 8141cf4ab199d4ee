package com.media.OctopusTelecomBox;

// Inner BaseItem subclass for ChannelSelectionManager
class VodListItem extends BaseItem {

    final ChannelSelectionManager manager;

    public VodListItem(ChannelSelectionManager manager, int type) {
        super(manager, type);
        this.manager = manager;
    }

    @Override
    ContentType getStatus() {
        return ContentType.VOD;
    }
}
