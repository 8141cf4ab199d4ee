package com.media.OctopusTelecomBox;

import android.preference.Preference;

class SettingsChangeListener implements Preference.OnPreferenceChangeListener {

    final AppSettings settings;

    SettingsChangeListener(AppSettings appSettings) {
        settings = appSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String lang = newValue.toString();
        AppSettings.setSubtitleChanged(settings, true);
        AppSettings.getService(settings).setLanguage(lang);
        return true;
    }
}
