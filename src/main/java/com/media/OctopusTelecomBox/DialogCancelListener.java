package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

import com.media.OctopusTelecomBox.service.ChannelCategory;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ChannelsActivity activity;
	DialogCancelListener(ChannelsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if (ChannelsActivity.getMenuController(activity).isVisible()) {
			switch (ChannelsActivity.getMenuController(activity).getMenuType()) {
				case eGroups:
					ChannelCategory group = ChannelsActivity.getMenuController(activity).getSelectedCategory();
					if (group != null) 
						activity.openCategory(group.getId());
					break;
				case eShowMainMenu:
					activity.showMainMenu();
					break;
			}
		}
	}
}
