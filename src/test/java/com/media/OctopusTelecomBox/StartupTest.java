/*
 * Checks autostart on boot: a BOOT_COMPLETED broadcast is sent through the application, the main
 * looper is idled so the registered receiver runs, and the next activity the application started
 * is inspected. With the autostart preference on by default the login screen is opened; with it
 * set false nothing starts.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Autostart: the boot broadcast reaches Startup through the manifest and opens the login screen when it is on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the broadcast started no activity.
     */
    private Intent bootAndNextActivity() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootOpensLoginScreen() {
        Intent started = bootAndNextActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a broadcast receiver and not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bootDoesNothingWhenTheSettingIsOff() {
        // the settings screen's "Start at boot" (res/xml/settings.xml) writes this key
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autostart", false).commit();
        assertNull(bootAndNextActivity());
    }
}
