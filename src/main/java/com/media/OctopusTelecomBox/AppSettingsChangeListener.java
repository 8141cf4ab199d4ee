/*
 * Handles a PIN preference edit: marks the PIN as changed on the owning settings, passes the new
 * value's string to that settings' service, and accepts the change.
 */
package com.media.OctopusTelecomBox;

import android.preference.Preference;

class AppSettingsChangeListener implements Preference.OnPreferenceChangeListener {

    final AppSettings settings;

    AppSettingsChangeListener(AppSettings appSettings) {
        settings = appSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String new_pin = newValue.toString();
        AppSettings.setPinChanged(settings, true);
        AppSettings.getService(settings).setPin(new_pin);
        return true;
    }
}
