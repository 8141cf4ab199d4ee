package com.media.OctopusTelecomBox;

import android.preference.Preference;

/**
 * Listens for a preference change. When the value changes, it marks the EPG
 * data as changed and passes the new value to the settings' service.
 */
class SettingsChangeListener2 implements Preference.OnPreferenceChangeListener {

    /** The parent settings with the service reference. */
    final AppSettings settings;

    /**
     * @param settings the app settings
     */
    SettingsChangeListener2(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String parental = newValue.toString();
        // Mark the EPG data as changed
        AppSettings.setEpgChanged(this.settings, true);
        AppSettings.getService(this.settings).setPreference(parental);
        return true;
    }
}
