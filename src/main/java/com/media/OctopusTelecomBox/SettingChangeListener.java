package com.media.OctopusTelecomBox;

import android.preference.Preference;

class SettingChangeListener implements Preference.OnPreferenceChangeListener {

    SettingChangeListener(AppSettings appSettings, String password) {
        this.settings = appSettings;
        this.newPassword = password;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (!value.toString().equals(this.newPassword)) {
            AppSettings.setCodeChanged(this.settings, true);
        }
        return true;
    }

    final AppSettings settings;
    final String newPassword;
}
