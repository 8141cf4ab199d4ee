package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

import com.media.OctopusTelecomBox.service.Channel;

class ChannelsCancelListener implements DialogInterface.OnCancelListener {
	final ChannelsActivity activity;

	ChannelsCancelListener(ChannelsActivity channels) {
		this.activity = channels;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		int flag = ChannelsActivity.controlFlag;
		if (ChannelsActivity.getMenuController(activity).isShowing()) {
			// while the control flag is set, each case falls through to the next one
			switch (MenuSwitchMap.mainMenuIndex[ChannelsActivity.getMenuController(activity).getCurrentMenu().ordinal()]) {
				case 1:
					if (activity.menuLevel != 3) {
						return;
					}
					ChannelsActivity.closeSubMenu(activity);
					activity.openMenu(5673);
					if (flag == 0) {
						return;
					}
				case 2:
					ChannelsActivity.cancelMainMenu(activity);
					if (flag == 0) {
						return;
					}
				case 3:
					ChannelsActivity.cancelGroupMenu(activity);
					if (flag == 0) {
						return;
					}
				case 4:
					ChannelsActivity.cancelChannelMenu(activity);
					if (flag == 0) {
						return;
					}
				case 5:
					ChannelsActivity.cancelSettingsMenu(activity);
					if (flag == 0) {
						return;
					}
				case 6:
					ChannelsActivity.cancelSortMenu(activity);
					if (flag == 0) {
						return;
					}
				case 7:
					new ExitDialog(this, activity, R.string.exit).show();
					if (flag == 0) {
						return;
					}
				case 8:
					new ChannelsMenuDialog(this, activity).show();
					if (flag == 0) {
						return;
					}
				case 9:
					if (!ChannelsActivity.getGroupChannelsList(activity).isFocused()) {
						return;
					}
					Channel click = (Channel) ChannelsActivity.getGroupChannelsList(activity).getSelectedItem();
					if (click != null) {
						ChannelsActivity.playChannel(activity, click);
					}
					if (flag == 0) {
						return;
					}
				case 10:
					activity.AudiotrackSelect(null);
					if (flag == 0) {
						return;
					}
				case 11:
					ChannelsActivity.getPlayerControls(activity).hide();
					return;
				default:
					return;
			}
		}
	}
}
