/*
 * When a dialog is cancelled, runs the action for the menu dialog's current group. The group is
 * mapped to a case number through MenuSwitchMap.mainMenuIndex. Nothing happens if the menu dialog
 * is not initialized or if the group maps to no case. The control flag is read once before the
 * switch. At zero, each case returns after its own action.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

class ChannelsCancelListener implements DialogInterface.OnCancelListener {
	final ChannelsActivity activity;

	ChannelsCancelListener(ChannelsActivity channels) {
		this.activity = channels;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		int flag = ChannelsActivity.controlFlag;
		if (ChannelsActivity.getMenuDialog(activity).isInitialized()) {
			// while the control flag is set, each case falls through to the next one
			switch (MenuSwitchMap.mainMenuIndex[ChannelsActivity.getMenuDialog(activity).getCurrentGroup().ordinal()]) {
				case 1:
					// Case 1 acts only at menu level 3: it closes the sub menu and opens menu
					// 5673.
					if (activity.menuLevel != 3) {
						return;
					}
					ChannelsActivity.closeSubMenu(activity);
					activity.openMenu(5673);
					if (flag == 0) {
						return;
					}
				case 2:
					activity.openVod();
					if (flag == 0) {
						return;
					}
				case 3:
					activity.openSettings();
					if (flag == 0) {
						return;
					}
				case 4:
					ChannelsActivity.showFontSizeDialog(activity);
					if (flag == 0) {
						return;
					}
				case 5:
					activity.ChangeVideoSize(null);
					if (flag == 0) {
						return;
					}
				case 6:
					ChannelsActivity.showLastMessage(activity);
					if (flag == 0) {
						return;
					}
				case 7:
					// Both dialogs get this listener and the activity as constructor arguments.
					new MenuExitDialog(this, activity, R.string.exit).show();
					if (flag == 0) {
						return;
					}
				case 8:
					new ChannelsInfoDialog(this, activity).show();
					if (flag == 0) {
						return;
					}
				case 9:
					activity.toggleFavorite();
					if (flag == 0) {
						return;
					}
				case 10:
					activity.AudiotrackSelect(null);
					if (flag == 0) {
						return;
					}
				default:
					return;
			}
		}
	}
}
