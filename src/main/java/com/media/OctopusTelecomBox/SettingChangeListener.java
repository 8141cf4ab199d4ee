/*
 * Marks the settings as changed when a preference receives a value that differs from the one it
 * had when the listener was made.
 */
package com.media.OctopusTelecomBox;

import android.preference.Preference;

class SettingChangeListener implements Preference.OnPreferenceChangeListener {

    SettingChangeListener(AppSettings appSettings, String previousValue) {
        this.settings = appSettings;
        this.previousValue = previousValue;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The comparison is on toString: previous "1234" and new "1234" leave the flag alone,
        // while "1235" sets it. A true return accepts the new value either way.
        if (!value.toString().equals(this.previousValue)) {
            AppSettings.setCodeChanged(this.settings, true);
        }
        return true;
    }

    final AppSettings settings;
    final String previousValue;
}
