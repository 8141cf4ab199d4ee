package com.media.OctopusTelecomBox;

import android.widget.AdapterView;

import com.media.OctopusTelecomBox.service.ChannelStore;

// Loads the pages of the VOD list (a genre, new films, favourites or a search) and opens its items.
class ListController {
    final ChannelsActivity activity;
    final AdapterView<?> grid;
    private int genre;
    /**
     * Until the first search, update repeats genre 0 with an empty text.
     */
    String text = "";

    ListController(ChannelsActivity activity, AdapterView<?> grid) {
        this.activity = activity;
        this.grid = grid;
    }

    /**
     * genre and text are remembered, so update can repeat the last query at another page.
     */
    void search(int genre, int page, String text) {
        this.genre = genre;
        this.text = text;
        // The page is recorded before loading, so getCurrentPage already shows the new page while
        // it loads.
        ChannelsActivity.setCurrentPage(activity, page);
        ChannelStore.getInstance().loadVideos(genre, page, text);
    }

    // reloads the list, at its first page or at the current one
    void update(boolean firstPage) {
        search(genre, firstPage ? 1 : ChannelsActivity.getCurrentPage(activity), text);
    }

    long getSelectedItemId() {
        return grid.getSelectedItemId();
    }

    // the grid's ids are its positions; with nothing selected there is nothing to open
    void activateItem(long id) {
        if (id != AdapterView.INVALID_ROW_ID) {
            // The id fits in an int because it comes from a grid position.
            activity.openVideo((int) id);
        }
    }
}
