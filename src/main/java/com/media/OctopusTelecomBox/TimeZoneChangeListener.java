/*
 * Handles a preference edit by marking subtitles as changed on the settings and passing the new
 * value's string to the service's setLanguage. The change is always accepted.
 */
package com.media.OctopusTelecomBox;

import android.preference.Preference;

class TimeZoneChangeListener implements Preference.OnPreferenceChangeListener {

    final AppSettings settings;

    TimeZoneChangeListener(AppSettings appSettings) {
        settings = appSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String offsetMinutes = newValue.toString();
        AppSettings.setSubtitleChanged(settings, true);
        AppSettings.getService(settings).setLanguage(offsetMinutes);
        return true;
    }
}
