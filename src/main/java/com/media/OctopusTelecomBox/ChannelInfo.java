package com.media.OctopusTelecomBox;

/**
 * Data class holding display information for a single channel entry:
 * identity, URL, display metadata (title, description, subtitle) and
 * UI state (favorite, checked, color).
 */
public class ChannelInfo {
    private long id = -1;
    private long duration = -1;
    private String title = "";
    private String url = "";
    private int type = -1;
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
     * Sets the unique identifier for this channel.
     * @param id the channel ID
     */
    public void setId(long id) {
        this.id = id;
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
     * Sets the type constant for this channel.
     * @param type the type value
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets the duration of the channel content.
     * @param duration the duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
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
     * Returns the unique ID of this channel.
     * @return the channel ID
     */
    public long getId() {
        return this.id;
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
     * Returns the type constant for this channel.
     * @return the type value
     */
    public int getType() {
        return this.type;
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
     * Returns the content duration.
     * @return the duration, or -1 if not set
     */
    public long getDuration() {
        return this.duration;
    }

    /**
     * Returns the display color for this channel entry.
     * @return the ARGB color value
     */
    public int getColor() {
        return this.color;
    }
}
