package com.media.OctopusTelecomBox;

public abstract class BaseItem {

    private int position;

    final ChannelSelectionManager host;

    public BaseItem(ChannelSelectionManager host2, int position2) {
        this.host = host2;
        this.position = position2;
    }

    ContentType getStatus() {
        return ContentType.undef;
    }

    public int getPosition() {
        return this.position;
    }
}
