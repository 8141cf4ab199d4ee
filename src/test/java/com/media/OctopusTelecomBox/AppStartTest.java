/*
 * Robolectric tests of start-up and the login screen. The application's set-up has made a device
 * id and initialised the image loader, and the launch intent opens LoginActivity with three
 * interface languages. A name entered with remember ticked shows up again, still ticked, on the
 * next login screen.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Checked before any activity is built, so the device id and image loader must come from
        // application start-up.
        assertFalse(AppUtils.getCachedDeviceId().isEmpty());
        assertTrue(ImageLoader.getInstance().isInited());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The language spinner offers exactly three entries.
        assertEquals(3, ((Spinner) login.findViewById(R.id.language_select)).getAdapter().getCount());
    }

    @Test
    public void savedLoginComesBackAndRememberIsSaved() {
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) first.findViewById(R.id.editText1)).setText("viewer");
        ((TextView) first.findViewById(R.id.editText2)).setText("");
        // Logs in with the name set and an empty password.
        first.OnLogin(null);
        ((CheckBox) first.findViewById(R.id.checkBox1)).performClick();

        // A new activity in the same test reads back the stored name and the ticked box.
        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("viewer", ((TextView) next.findViewById(R.id.editText1)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.checkBox1)).isChecked());
    }
}
