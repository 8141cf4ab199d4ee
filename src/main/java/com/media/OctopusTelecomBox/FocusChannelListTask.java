package com.media.OctopusTelecomBox;

/**
 * Runnable that requests focus on the channel list view and then notifies
 * the object returned for that list view.
 */
class FocusChannelListTask implements Runnable {

    final ChannelsListHolder holder;

    FocusChannelListTask(ChannelsListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.listView.requestFocus();
        ChannelsListView.getActivity(holder.listView).onListFocused();
    }
}
