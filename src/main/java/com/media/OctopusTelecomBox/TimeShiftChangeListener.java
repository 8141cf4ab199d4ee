package com.media.OctopusTelecomBox;

import android.preference.Preference;

/**
 * Listens for a change of the time shift. When the value changes, it marks the EPG
 * data as changed and passes the new value to the settings' service.
 */
class TimeShiftChangeListener implements Preference.OnPreferenceChangeListener {

    /** The parent settings with the service reference. */
    final AppSettings settings;

    /**
     * @param settings the app settings
     */
    TimeShiftChangeListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The preference value is passed on as text, without parsing.
        String hours = newValue.toString();
        // Mark the EPG data as changed
        AppSettings.setEpgChanged(this.settings, true);
        AppSettings.getService(this.settings).setPreference(hours);
        // Returning true lets the preference store the new value.
        return true;
    }
}
