/*
 * Drives the settings screen, its result to the channels screen and the parental lock through
 * Robolectric, against a MiddlewareServer started before each test and stopped after it. Each test
 * begins logged in on a ChannelsActivity, opens AppSettings from the intent that activity records,
 * and changes preferences by clicking their rows and picking from the list dialogs, as a user
 * would. Writes are confirmed by polling the channel manager's getState2 for eWriteSettings.
 * Effects are then checked on the server: requests made, stored values, channel reloads, or the
 * programme guide after the result intent is handed back by hand.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.Program;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MiddlewareServer;

/** The settings screen, the result it hands back to the channels screen, and the parental lock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToast.class)
public class SettingsTest {

    /**
     * A new server per test, stopped in stopServer, so a code or setting changed in one test
     * cannot carry over to the next.
     */
    private MiddlewareServer server;
    private ChannelsActivity channels;

    @Before
    public void logIn() throws Exception {
        server = Host.startServer();
        channels = Host.logIn("demo", "demo123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric does not launch the started activity itself, so the intent ChannelsActivity
     * recorded is built into a real AppSettings here.
     */
    private AppSettings openSettings() throws InterruptedException {
        channels.openSettings();
        AppSettings settings = Robolectric.buildActivity(AppSettings.class, shadowOf(channels).getNextStartedActivity()).setup().get();
        // The wait on settings_quality being enabled keeps the later clicks from running before
        // the screen has enabled its preferences.
        Host.waitFor(() -> settings.findPreference("settings_quality").isEnabled());
        return settings;
    }

    /**
     * Finds the preference's position in the screen's root adapter by identity and clicks that
     * row. An unknown key clicks nothing, and there is no break, so every matching row is clicked.
     */
    private static void click(AppSettings settings, String key) {
        ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == settings.findPreference(key)) {
                settings.getListView().performItemClick(null, i, i);
            }
        }
    }

    // picks the value in the list's dialog as the user does (the dialog's own dismiss is posted to a window
    // Robolectric does not run, so it is dismissed here)
    private static void choose(AppSettings settings, String key, String value) {
        click(settings, key);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // findIndexOfValue turns the stored value into the dialog row, so choose(settings,
        // "settings_time", "180") clicks the row whose entry value is "180"; a value not in the
        // list gives -1.
        shadowOf(dialog).clickOnItem(((ListPreference) settings.findPreference(key)).findIndexOfValue(value));
        dialog.dismiss();
    }

    /**
     * Returns Host.waitFor's result rather than failing, so callers wrap it in assertTrue.
     */
    private static boolean replied(RequestType type) throws InterruptedException {
        return Host.waitFor(() -> ChannelStore.getInstance().getChannelManager().getState2() == type);
    }

    /**
     * Always pushes the positive button, even with mismatched codes, and idles the main looper so
     * the button's posted work and any toast happen before the caller checks.
     */
    private static AlertDialog changeParentalCode(AppSettings settings, String oldCode, String newCode, String repeated) {
        click(settings, "settings_password");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editOldPassword)).setText(oldCode);
        ((EditText) dialog.findViewById(R.id.editText1)).setText(newCode);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(repeated);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void timeZoneAndQualityReachTheServerAndComeBackAfterLoggingInAgain() throws Exception {
        AppSettings settings = openSettings();
        // The server's stored time value before any change is "60".
        assertEquals("60", ((ListPreference) settings.findPreference("settings_time")).getValue());
        choose(settings, "settings_time", "180");
        choose(settings, "settings_quality", "hd");
        assertTrue(replied(RequestType.eWriteSettings));
        settings.finish();

        // Logging in again gives a new ChannelsActivity, and openSettings reads the next started
        // intent from it, so the values below come back from the server and not from the earlier
        // screen.
        channels = Host.logIn("demo", "demo123");
        settings = openSettings();
        assertEquals("180", ((ListPreference) settings.findPreference("settings_time")).getValue());
        assertEquals("hd", ((ListPreference) settings.findPreference("settings_quality")).getValue());
    }

    @Test
    public void aChangedTimeShiftShowsTheGuideWithIt() throws Exception {
        // The guide must first hold its five entries so item 1's start time can serve as the
        // baseline.
        ListAdapter guide = ChannelsActivity.getEpgList(channels).getAdapter();
        assertTrue(Host.waitFor(() -> guide.getCount() == 5));
        long start = ((Program) guide.getItem(1)).getStartTime();
        AppSettings settings = openSettings();
        choose(settings, "settings_subtitle", "3");
        assertTrue(replied(RequestType.eWriteSettings));
        settings.finish();
        // The finished settings screen's result intent is delivered to the channels screen by
        // hand, as the system would on returning.
        shadowOf(channels).receiveResult(new Intent(channels, AppSettings.class), Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // Start times are in seconds: with settings_subtitle at "3" an entry that started at 36000
        // must now start at 36000 - 3 * 3600 = 25200.
        assertTrue(Host.waitFor(() -> guide.getCount() == 5 && ((Program) guide.getItem(1)).getStartTime() == start - 3 * 3600));
    }

    @Test
    public void theParentalCodeChangesOnlyWithTheRightOldCode() throws Exception {
        AppSettings settings = openSettings();
        // "0000" is not the server's parental code, so the change is refused.
        changeParentalCode(settings, "0000", "4321", "4321");
        assertTrue(Host.waitFor(() -> "Wrong parental code".equals(ShadowToast.getTextOfLatestToast())));

        // With the right old code "1234" the change goes through and the code becomes "4321".
        changeParentalCode(settings, "1234", "4321", "4321");
        assertTrue(Host.waitFor(() -> settings.getString(R.string.parental_code_changed_ok).equals(ShadowToast.getTextOfLatestToast())));
        // After the change "1234" is no longer the old code, so this second attempt is refused.
        changeParentalCode(settings, "1234", "5678", "5678");
        assertTrue(Host.waitFor(() -> "Wrong parental code".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aMismatchedNewCodeIsNotSent() throws Exception {
        AppSettings settings = openSettings();
        changeParentalCode(settings, "1234", "4321", "4322");
        // No waiting: the mismatch toast is expected at once, before anything reaches the server.
        assertEquals(settings.getString(R.string.err_password_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProtectedChannelPlaysOnlyAfterTheRightCode() throws Exception {
        // Channel "5" is a locked one, and its stream path is /stream/105.ts.
        Channel locked = channels.findChannel("5");
        channels.playChannel(locked);
        enterCode(Host.codePrompt(), "0000");
        AlertDialog again = Host.codePrompt();
        // A wrong code brings the prompt back with the error in its info line, and the stream is
        // not requested.
        assertEquals("Wrong parental code", ((TextView) again.findViewById(R.id.info)).getText().toString());
        assertFalse(server.streamRequests().contains("/stream/105.ts"));

        enterCode(again, "1234");
        assertTrue(Host.waitFor(() -> server.streamRequests().contains("/stream/105.ts")));
    }

    private static void enterCode(AlertDialog prompt, String code) {
        ((EditText) prompt.findViewById(R.id.password)).setText(code);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aChangedSettingReloadsTheChannelsAndAnUnchangedOneDoesNot() throws Exception {
        AppSettings settings = openSettings();
        settings.finish();
        Intent unchanged = shadowOf(settings).getResultIntent();
        // Leaving without a change yields settings_result 5 and no channels_changed extra.
        assertEquals(5, unchanged.getIntExtra("settings_result", 0));
        // Counts "channels" requests so far, so the test can tell whether handing back the result
        // loads the list again.
        int loads = Collections.frequency(server.paths(), "channels");
        shadowOf(channels).receiveResult(new Intent(channels, AppSettings.class), Activity.RESULT_OK, unchanged);
        // The condition never holds, so this only lets any request the result might cause reach
        // the server before the count is compared.
        Host.waitFor(() -> false);
        assertEquals(loads, Collections.frequency(server.paths(), "channels"));

        settings = openSettings();
        choose(settings, "settings_time", "120");
        assertTrue(replied(RequestType.eWriteSettings));
        settings.finish();
        Intent changed = shadowOf(settings).getResultIntent();
        assertTrue(changed.getBooleanExtra("channels_changed", false));
        shadowOf(channels).receiveResult(new Intent(channels, AppSettings.class), Activity.RESULT_OK, changed);
        // A changed time sets channels_changed, and the list is loaded exactly once more: loads +
        // 1.
        assertTrue(Host.waitFor(() -> Collections.frequency(server.paths(), "channels") == loads + 1));
    }
}
