/*
 * Focus listener tied to the channels activity whose callback ignores every focus change and does
 * not use the stored activity.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class ChannelsNoopFocusListener implements View.OnFocusChangeListener  {
	final ChannelsActivity activity;
	ChannelsNoopFocusListener(ChannelsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
