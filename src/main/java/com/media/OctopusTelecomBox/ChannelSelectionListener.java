/*
 * Handles a category being picked in an adapter view. Unless the activity's skip flag is set, it
 * stores the category id and shows that category. When the flag is set, the event is ignored and
 * the flag is cleared, so exactly one selection made in code is skipped.
 */
package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.OctopusTelecomBox.service.ChannelCategory;
import com.media.OctopusTelecomBox.service.ChannelStore;

public class ChannelSelectionListener implements AdapterView.OnItemSelectedListener {
	final ChannelsActivity activity;
	private ChannelsActivity channels;
	private ChannelStore store;

	public ChannelSelectionListener(ChannelsActivity activity, ChannelsActivity channels, ChannelStore store) {
		this.activity = activity;
		this.channels = channels;
		this.store = store;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		if (!ChannelsActivity.isSkipNextSelection(activity)) {
			ChannelCategory category = (ChannelCategory) adapterView.getItemAtPosition(i);
			if (category != null) {
				i = category.getId();
				// Ids 5675, 5671 and 5677 are still shown, but they are never saved as the stored
				// group id.
				if (!(i == 5675 || i == 5671 || i == 5677)) {
					AppUtils.saveGroupId(i, activity.getApplicationContext());
				}
				this.channels.showCategory(i);
			}
			// With controlFlag at zero the method returns here, so the skip flag is reset only on
			// the path where the selection was skipped.
			if (ChannelsActivity.controlFlag == 0) {
				return;
			}
		}
		ChannelsActivity.setSkipNextSelection(activity, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
