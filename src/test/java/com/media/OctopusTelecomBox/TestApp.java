package com.media.OctopusTelecomBox;

import android.provider.Settings;

/**
 * The host's part, not the app's: Robolectric loads Test&lt;Application&gt; in place of the manifest's {@link App}.
 * A device has an ANDROID_ID before any app starts; Robolectric's has none, so one is given before App.onCreate.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Written before super.onCreate so that App.onCreate already finds an ID.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
    }
}
