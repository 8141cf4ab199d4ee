/*
 * Moves the EPG view to the day picked in the activity's date list, and ignores a click on the day
 * that is already selected.
 */
package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    ChannelItemClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The position is checked against the activity's date list, not the passed adapter view,
        // and the Date is read from that list's adapter; its epoch milliseconds feed jumpToTime.
        if (ChannelsActivity.getDateList(this.activity).getSelectedItemPosition() != i) {
            Date date = (Date) ChannelsActivity.getDateList(this.activity).getAdapter().getItem(i);
            ChannelsActivity.getEpgList(this.activity).jumpToTime(date.getTime());
        }
    }

    final ChannelsActivity activity;
}
