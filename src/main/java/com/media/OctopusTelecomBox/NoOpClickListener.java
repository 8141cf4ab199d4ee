/*
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ChannelsActivity activity;

	NoOpClickListener(ChannelsActivity channels) {
		this.activity = channels;
	}

	@Override
	public void onClick(View view) {
	}
}
