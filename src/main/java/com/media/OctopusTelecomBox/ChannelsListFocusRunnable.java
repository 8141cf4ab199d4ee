/*
 * Requests focus on the activity's channels list when run, reaching the activity through the
 * HandlerPostRunnable that created it.
 */
package com.media.OctopusTelecomBox;

class ChannelsListFocusRunnable implements Runnable {

    final HandlerPostRunnable holder;

    ChannelsListFocusRunnable(HandlerPostRunnable postRunnable) {
        holder = postRunnable;
    }

    @Override
    public void run() {
        ChannelsListView channelsListView = ChannelsActivity.getChannelsListView(holder.activity);
        channelsListView.requestFocus();
    }

}
