package com.media.OctopusTelecomBox;

public abstract class BaseItem {

    private int position;

    final ChannelSelectionManager host;

    public BaseItem(ChannelSelectionManager host, int position) {
        this.host = host;
        this.position = position;
    }

    ContentType getStatus() {
        return ContentType.undef;
    }

    public int getPosition() {
        return this.position;
    }
}
