/*
 * Password change dialog that stores the result through the app service reached from the owning
 * preference listener's settings, passing the old and new passwords to changeParentPassword.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;

class ParentPasswordDialog extends PasswordChangeDialog {
	final  EditTextPreferenceClickListener owner;
	ParentPasswordDialog(EditTextPreferenceClickListener owner, Context context, String currentPassword) {
		super(context, currentPassword);
		this.owner = owner;
	}

	@Override
	public void savePassword(String currentPassword, String newPassword) {
		AppSettings.getService(owner.settings).changeParentPassword(currentPassword, newPassword);
	}
}
