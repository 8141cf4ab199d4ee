package com.media.OctopusTelecomBox;

/**
 * Data class holding display information for a single channel entry:
 * identity, URL, display metadata (title, description, subtitle) and
 * UI state (favorite, checked, color).
 */
public class ChannelInfo {
    private long startTime = -1;
    private long endTime = -1;
    private String title = "";
    private String url = "";
    private int channelId = -1;
    private String description = "";
    private String subtitle = "";
    /** Whether this channel is in the user's favorites. */
    private boolean favorite = false;
    /** Whether this channel entry is checked/selected in the UI. */
    private boolean checked = false;
    /** Display color for the channel entry. */
    private int color = -16777216;

    ChannelInfo() {}

    /**
     * Sets the display color for this channel entry.
     * @param color the color value (ARGB format)
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Sets the start time of this entry.
     * @param startTime the start time (epoch seconds)
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets the display title of this channel.
     * @param title the channel title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets whether this channel entry is checked/selected in the UI.
     * @param checked true if the channel is selected
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns whether this channel entry is checked/selected.
     * @return true if the channel is selected
     */
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Returns the subtitle of the channel.
     * @return the subtitle string
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Sets the id of this entry's channel.
     * @param channelId the channel id
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Sets the end time of this entry.
     * @param endTime the end time (epoch seconds)
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets the description text for this channel.
     * @param description the description string
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets whether this channel is in the user's favorites.
     * @param favorite true if favorite
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Returns the display title of the channel.
     * @return the channel title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets the streaming URL of the channel.
     * @param url the stream URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the start time of this entry.
     * @return the start time (epoch seconds)
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Sets the subtitle displayed in the channel list item.
     * @param subtitle the subtitle text
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns whether this channel is in the user's favorites.
     * @return true if marked as favorite
     */
    public boolean isFavorite() {
        return this.favorite;
    }

    /**
     * Returns the id of this entry's channel.
     * @return the channel id
     */
    public int getChannelId() {
        return this.channelId;
    }

    /**
     * Returns the streaming URL for this channel.
     * @return the stream URL
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the description text for this channel.
     * @return the description string
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the end time of this entry.
     * @return the end time (epoch seconds), or -1 if not set
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Returns the display color for this channel entry.
     * @return the ARGB color value
     */
    public int getColor() {
        return this.color;
    }
}
