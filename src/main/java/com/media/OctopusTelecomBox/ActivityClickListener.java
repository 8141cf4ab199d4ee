/*
 * Forwards clicks to ChannelsActivity.onControlClicked, but only while the activity reports that
 * control is enabled.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	final ChannelsActivity activity;

	ActivityClickListener(ChannelsActivity channels) {
		this.activity = channels;
	}

	@Override
	public void onClick(View view) {
		if(activity.isControlEnabled() == true) {
			ChannelsActivity.onControlClicked(activity);
		}
	}


}
