/*
 * Checked-state listener for a compound button in the channels activity; onCheckedChanged has an
 * empty body, so toggling triggers nothing.
 */
package com.media.OctopusTelecomBox;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ChannelsActivity activity;
	CheckedChangeListener(ChannelsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
