package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.View;

import com.media.OctopusTelecomBox.service.ChannelCategory;

/**
 * Handles remote keys on the group selection dialog, acting only on key-down events. Right closes
 * with no group, menu and left close asking for the main menu, and center or enter record the
 * highlighted category. It returns false in every case, so the event is never consumed.
 */
class RemoteKeyListener implements View.OnKeyListener {
	final GroupSelectDialog panel;

	RemoteKeyListener(GroupSelectDialog p) {
		panel = p;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int i = ChannelsActivity.flowMode;
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(keyCode) {
				// With a non-zero flowMode, right falls into the menu case and then into the
				// center case, so the final group type is eGroups and groupSelected ends true.
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					GroupSelectDialog.setSelectedGroup(panel, null);
					panel.groupSelected = false;
					panel.cancel();
					if(i == 0) {
						return false;
					}
					// with a non-zero mode, continues into the main-menu handling
				case KeyEvent.KEYCODE_MENU:
				case KeyEvent.KEYCODE_DPAD_LEFT:
					GroupSelectDialog.setGroupType(panel, GroupType.eShowMainMenu);
					GroupSelectDialog.setSelectedGroup(panel, null);
					
					panel.groupSelected = true;
					panel.cancel();
					if(i == 0) {
						// With a non-zero flowMode, menu and left also fall through and finish as
						// eGroups.
						return false;
					}
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					GroupSelectDialog.setGroupType(panel, GroupType.eGroups);
					// getSelectedItem can be null when no row is highlighted, and then the earlier
					// selected group is kept.
					ChannelCategory temp = (ChannelCategory) GroupSelectDialog.getListView(panel).getSelectedItem();
					if(temp != null) {
						GroupSelectDialog.setSelectedGroup(panel, temp);
					}
					break;
				default: break;
			}
		}
		return false;
	}

}
