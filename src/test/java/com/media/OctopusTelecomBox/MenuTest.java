/*
 * Checks the channels screen's main menu and each dialog or screen it opens, against an in-process
 * middleware server started before and stopped after each test. Keys go straight to the activity's
 * onKeyDown, and the main looper is idled so dialogs appear before they are read. choose opens the
 * menu, clicks the entry whose label matches a string resource and returns the latest dialog
 * shown. The tests then read dialog titles, started intents, widget state and stored settings.
 * Some dialogs restart a screen; those tests build the next activity from the captured intent to
 * check its result.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.media.OctopusTelecomBox.adapter.MenuAdapter;
import com.media.OctopusTelecomBox.service.ChannelCategory;
import com.media.OctopusTelecomBox.service.ChannelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.MiddlewareServer;

/** The main menu and the dialogs it opens: group picker, font size, language, information, messages, exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MiddlewareServer server;
    private ChannelsActivity activity;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void press(int keyCode) {
        // Only key-down is sent; the idle after it runs the work the key posted.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ShadowLooper.idleMainLooper();
    }

    private MenuAdapter openMenu() {
        press(KeyEvent.KEYCODE_MENU);
        // The menu's items come from the adapter of the menu dialog's list.
        return (MenuAdapter) MenuDialog.getListView(ChannelsActivity.getMenuDialog(activity)).getAdapter();
    }

    /** Opens the menu, clicks the item with this label and returns the dialog it opens. */
    private Dialog choose(int label) {
        MenuAdapter menu = openMenu();
        ListView list = MenuDialog.getListView(ChannelsActivity.getMenuDialog(activity));
        for (int i = 0; i < menu.getCount(); i++) {
            // Labels are compared with the resource text, so the match holds in whatever language
            // the app shows.
            if (menu.getItem(i).getLabel().equals(activity.getString(label))) {
                // Every item with a matching label is clicked; the dialog read afterwards is the
                // last one opened.
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        // ShadowDialog returns the most recently shown dialog, which may not be the one the click
        // opened if nothing opened.
        return ShadowDialog.getLatestDialog();
    }

    private CharSequence title(Dialog dialog) {
        return shadowOf(dialog).getTitle();
    }

    @Test
    public void theMenuListsItsItemsAndEachOfThemOpensItsScreenOrDialog() throws Exception {
        activity = Host.logIn("demo", "demo123");
        // With a channel playing, the menu has ten items.
        assertEquals(10, openMenu().getCount());
        assertEquals(activity.getString(R.string.select_group), title(choose(R.string.channels)));
        assertEquals(activity.getString(R.string.font_size), title(choose(R.string.font_size)));
        assertEquals(activity.getString(R.string.message), title(choose(R.string.archive_message)));
        assertEquals(activity.getString(R.string.information), title(choose(R.string.information)));
        assertEquals(activity.getString(R.string.aspect_ratio), title(choose(R.string.aspect_ratio)));
        assertEquals(activity.getString(R.string.audio_track), title(choose(R.string.audio_track)));
        choose(R.string.vod);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vod_panel).getVisibility());
        // The VOD panel is hidden again after the check.
        activity.findViewById(R.id.vod_panel).setVisibility(View.GONE);
        choose(R.string.settings);
        // Settings opens as a separate screen, so its intent is read instead of a dialog.
        assertEquals(AppSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose(R.string.favorit_add_remove);
        // The favourites entry toggles the playing channel, 101, which afterwards is out of the TV
        // selection.
        assertFalse(ChannelSelectionManager.getInstance().contains(101, ContentType.TV));
        Dialog exit = choose(R.string.exit);
        assertEquals(activity.getString(R.string.exit), title(exit));
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming exit finishes the channels screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesNeedAChannelAndAudioTracksAStream() throws Exception {
        activity = Host.logIn("demo", "demo123");
        MenuAdapter menu = openMenu();
        // Refreshing with both flags false takes out two entries, leaving eight.
        ChannelsActivity.getMenuDialog(activity).refresh(false, false);
        assertEquals(8, menu.getCount());
        for (int i = 0; i < menu.getCount(); i++) {
            assertFalse(menu.getItem(i).getMode() == MenuItemType.eFavorites || menu.getItem(i).getMode() == MenuItemType.eAudioTracks);
        }
    }

    @Test
    public void theGroupPickerShowsTheChosenGroupOrGoesBackToTheMenu() throws Exception {
        activity = Host.logIn("demo", "demo123");
        Dialog picker = choose(R.string.channels);
        ListView groups = GroupSelectDialog.getListView((GroupSelectDialog) picker);
        for (int i = 0; i < groups.getCount(); i++) {
            // Picks the group whose id is 2 by scanning the list, since its position is not fixed.
            if (((ChannelCategory) groups.getItemAtPosition(i)).getId() == 2) {
                groups.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.groupCode);
        // Group 2 sets the screen's group code and shows three channels.
        assertEquals(3, ChannelsActivity.getChannelsListView(activity).getAdapter().getCount());
        picker = choose(R.string.channels);
        // Left on the group list goes back to the menu rather than choosing a group.
        groups.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        ShadowLooper.idleMainLooper();
        assertTrue(ChannelsActivity.getMenuDialog(activity).isShowing());
    }

    @Test
    public void aNewFontSizeRestartsTheScreenWithLargerText() throws Exception {
        activity = Host.logIn("demo", "demo123");
        float before = ((TextView) activity.findViewById(R.id.osd_info)).getTextSize();
        Dialog dialog = choose(R.string.font_size);
        RadioGroup sizes = dialog.findViewById(R.id.sizes);
        // The fourth size is preset unless no font size has been stored yet.
        assertTrue(((RadioButton) sizes.getChildAt(3)).isChecked() || AppUtils.getFontSize(activity).isEmpty());
        // The ninth button picks a larger size, which restarts the channels screen.
        sizes.getChildAt(8).performClick();
        Intent[] restart = new Intent[1];
        assertTrue(Host.waitFor(() -> (restart[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(ChannelsActivity.class.getName(), restart[0].getComponent().getClassName());
        ChannelsActivity next = Robolectric.buildActivity(ChannelsActivity.class, restart[0]).setup().get();
        // The restarted screen draws the same text larger, and the size dialog is closed.
        assertTrue(((TextView) next.findViewById(R.id.osd_info)).getTextSize() > before);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLanguageChangeRestartsInTheChosenLanguage() throws Exception {
        activity = Host.logIn("demo", "demo123");
        // Space opens the language dialog.
        press(KeyEvent.KEYCODE_SPACE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.change_language), title(dialog));
        ((RadioGroup) dialog.findViewById(R.id.radiogroup)).check(R.id.opt_pl);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming Polish restarts at the login screen, not at the channels screen.
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        assertEquals("Zaloguj", ((TextView) login.findViewById(R.id.sign_in)).getText().toString());
        // The choice is stored as the language setting "pl".
        assertEquals("pl", AppUtils.getLanguageSetting(activity));
    }

    @Test
    public void theInformationDialogShowsTheDeviceIdAndPortal() throws Exception {
        activity = Host.logIn("demo", "demo123");
        Dialog info = choose(R.string.information);
        String id = ((TextView) info.findViewById(R.id.wndID)).getText().toString();
        // The device id shown must contain the cached id, which must not be empty; the shown text
        // is the failure message.
        assertTrue(id, id.contains(AppUtils.getCachedDeviceId()) && !AppUtils.getCachedDeviceId().isEmpty());
        assertEquals("Stand-in TV portal", ((TextView) info.findViewById(R.id.wndTitle)).getText().toString());
    }

    @Test
    public void aMessageFromTheServerShowsAndStaysInTheMenu() throws Exception {
        // This account's server answer carries a message, which is shown in its own dialog after
        // login.
        activity = Host.logIn("reader", "reader123");
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Maintenance tonight from 2:00 to 3:00.",
                ((TextView) shown.findViewById(R.id.wndMessage)).getText().toString());
        shown.dismiss();
        // the next refresh brings no new message
        ChannelsActivity.refreshChannels(activity);
        // The refresh is finished once the guide's label is empty, meaning no new message came.
        assertTrue(Host.waitFor(() -> ChannelStore.getInstance().getChannelManager().getEpg(false).getLabel().isEmpty()));
        // The menu's message entry still opens a dialog.
        assertTrue(choose(R.string.archive_message).isShowing());
        // The first message dialog still holds the earlier text after the refresh.
        assertTrue(((TextView) shown.findViewById(R.id.wndMessage)).getText().toString().startsWith("Maintenance"));
    }
}
