/*
 * Runs when the group dialog is cancelled after the user made a selection, and acts on the kind of
 * selection. A group choice opens that category by id, and the main-menu choice shows the main
 * menu.
 */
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
		// Cancelling without a selection does nothing, as does a null selected group; group types
		// other than these two cases are ignored.
		if (ChannelsActivity.getGroupDialog(activity).isGroupSelected()) {
			switch (ChannelsActivity.getGroupDialog(activity).getGroupType()) {
				case eGroups:
					ChannelCategory group = ChannelsActivity.getGroupDialog(activity).getSelectedGroup();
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
