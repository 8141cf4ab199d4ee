/*
 * Handles a click on an EditTextPreference. It closes the preference's own dialog, shows a
 * ParentPasswordDialog built with the context of the settings' service, and returns true to mark
 * the click as handled.
 */
package com.media.OctopusTelecomBox;

import android.preference.EditTextPreference;
import android.preference.Preference;

class EditTextPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final AppSettings settings;

	EditTextPreferenceClickListener(AppSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		((EditTextPreference) preference).getDialog().dismiss();
		new ParentPasswordDialog(this, AppSettings.getService(settings).getContext(), "").show();
		return true;
	}
}
