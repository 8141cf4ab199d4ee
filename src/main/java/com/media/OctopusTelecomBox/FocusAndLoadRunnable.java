/*
 * Gives the list view focus and then asks its activity to reload channels; runs as the task posted
 * by ChannelsListPoster.
 */
package com.media.OctopusTelecomBox;

class FocusAndLoadRunnable implements Runnable {
    FocusAndLoadRunnable(ChannelsListPoster channelsListPoster) {
        this.owner = channelsListPoster;
    }

    @Override
    public void run() {
        // Focus is requested before the reload begins.
        this.owner.listView.requestFocus();
        ChannelsListView.getActivity(this.owner.listView).reloadChannels();
    }

    final ChannelsListPoster owner;
}
