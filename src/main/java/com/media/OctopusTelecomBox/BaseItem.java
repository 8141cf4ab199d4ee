/*
 * Base for items held by a ChannelSelectionManager; each has a fixed id and reports
 * ContentType.undef unless a subclass overrides it.
 */
package com.media.OctopusTelecomBox;

public abstract class BaseItem {

    private int id;

    final ChannelSelectionManager host;

    public BaseItem(ChannelSelectionManager host, int id) {
        this.host = host;
        this.id = id;
    }

    ContentType getContentType() {
        return ContentType.undef;
    }

    public int getId() {
        return this.id;
    }
}
