package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.NumberedName;

// Listener for channel selection events.
// Selects the chosen channel number unless selection is locked; otherwise releases the lock.
public class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    final ChannelsActivity activity;
    private ChannelsActivity activityRef;
    private ChannelStore serviceHub;

    public ItemSelectionListener(final ChannelsActivity act, ChannelsActivity act_r, ChannelStore hub) {
        activity = act;
        activityRef = act_r;
        serviceHub = hub;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        if (!ChannelsActivity.isSelectionLocked(activity)) {
            NumberedName item = (NumberedName) parent
                    .getItemAtPosition(position);
            if (item != null && !ChannelsActivity.isListUpdating(activity)) ChannelsActivity.selectChannelNumber(activity, item.getNumber());
            if (ChannelsActivity.controlFlag == 0) return;
        }
        ChannelsActivity.setSelectionLocked(activity, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // ignore
    }
}
