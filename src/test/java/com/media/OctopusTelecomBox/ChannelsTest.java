/*
 * Robolectric tests of ChannelsActivity against a local server that Host starts before each test
 * and stops after it. Each test logs in first, so it begins on the channel screen. Helpers read
 * the list adapter, wait for stream paths the server has recorded, count settings observers and
 * send key presses straight to onKeyDown. The counts, names, ids 101 and 103 and groups 2, 5668
 * and 5672 are the server's data, as the assertions show.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.ChannelCategory;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import standin.MiddlewareServer;

/** The channels screen: channel list, groups and their selector, sorting, playback, number keys, loss of network, exit. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private MiddlewareServer server;
    private ChannelsActivity activity;

    @Before
    public void logIn() throws Exception {
        // The server comes first so the login has something to reach; Host.logIn returns the
        // ChannelsActivity reached after login.
        server = Host.startServer();
        activity = Host.logIn("demo", "demo123");
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next test's set-up starts a fresh server.
        server.stop();
    }

    private int shownChannels() {
        return ChannelsActivity.getChannelsListView(activity).getAdapter().getCount();
    }

    /**
     * Joins the titles in adapter order with ", " between them and nothing after the last, for
     * example "A, B, C".
     */
    private String shownNames() {
        Adapter adapter = ChannelsActivity.getChannelsListView(activity).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((Channel) adapter.getItem(i)).getTitle()).append(i + 1 < adapter.getCount() ? ", " : "");
        }
        return names.toString();
    }

    private boolean streamRequested(int channelId) throws InterruptedException {
        // The server records each fetched path; channel id 101 shows up as /stream/101.ts, and the
        // check is polled through Host.waitFor instead of being made once.
        return Host.waitFor(() -> server.streamRequests().contains("/stream/" + channelId + ".ts"));
    }

    private int settingsObservers() {
        // Counts content observers on Settings.System, which the tests use to show that each
        // screen adds one for the clock and removes it on destroy.
        return shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size();
    }

    private void press(int keyCode) {
        // Calls onKeyDown directly with a down event instead of dispatching through the views, so
        // only the activity's own key handling runs.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void listsTheServersChannelsWithLogosAndPlaysTheFirst() throws Exception {
        // Five channels in the default group, and the first one, id 101, starts playing.
        assertEquals(5, shownChannels());
        assertTrue(streamRequested(101));
        // Track groups exist only once the player has read the stream; the stream is expected to
        // carry two audio tracks.
        assertTrue(Host.waitFor(() -> activity.exoPlayer.getCurrentTracks().getGroups().size() > 0));
        int audio = 0;
        for (Tracks.Group group : activity.exoPlayer.getCurrentTracks().getGroups()) {
            audio += group.getType() == C.TRACK_TYPE_AUDIO ? 1 : 0;
        }
        assertEquals(2, audio);
        // The logo of row 0 is polled until a drawable is set, because the image loads separately.
        ImageView logo = ChannelsActivity.getChannelsListView(activity).getChildAt(0).findViewById(R.id.iconID);
        assertTrue(Host.waitFor(() -> logo.getDrawable() != null));
    }

    @Test
    public void choosingAGroupShowsItsChannelsAndIsRememberedAtTheNextStart() throws Exception {
        // Group 2 holds three channels.
        activity.selectGroup(2);
        assertEquals(3, shownChannels());
        // A second activity in the same test restores group 2, which shows the chosen group is
        // stored.
        ChannelsActivity next = Robolectric.setupActivity(ChannelsActivity.class);
        Host.waitFor(next::isContentReady);
        assertEquals(2, next.groupCode);
        // Groups 5668 and 5672 both show all five channels, in the server's order.
        activity.selectGroup(5668);
        assertEquals(5, shownChannels());
        activity.selectGroup(5672);
        assertEquals("First News, World 24, Movie Club, Kids Time, Late Night", shownNames());
    }

    @Test
    public void theRowsAndTheInfoBarShowTheProgrammeOnNow() {
        ChannelsListView list = ChannelsActivity.getChannelsListView(activity);
        // Row 3 is built straight from the adapter, so it exists whether or not it is on screen.
        View row = list.getAdapter().getView(3, null, list);
        // endsWith, because while the channel has time data the description holds more before the
        // title.
        assertTrue(((TextView) row.findViewById(R.id.description)).getText().toString().endsWith("Cartoons"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.prgTimeLeft).getVisibility());
        // findChannel takes the channel number as text; playing channel 4 fills the info bar with
        // its programme.
        activity.playChannel(activity.findChannel("4"));
        assertEquals("Cartoons", ((TextView) activity.findViewById(R.id.osd_epg)).getText().toString());
        Channel kids = (Channel) list.getAdapter().getItem(3);
        // Clearing the start time and timestamp leaves the description as the title alone, as the
        // next assertion checks.
        kids.setStartTime(0);
        kids.setTimestamp(0);
        row = list.getAdapter().getView(3, null, list);
        assertEquals("Cartoons", ((TextView) row.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void theClockFollowsTheTwelveHourSettingAndStopsWatchingWithTheScreen() {
        TextView clock = activity.findViewById(R.id.clock);
        String twentyFourHours = clock.getText().toString();
        // Switching to 12-hour time and notifying the TIME_12_24 setting should make the clock's
        // observer re-format the time.
        ShadowSettings.set24HourTimeFormat(false);
        activity.getContentResolver().notifyChange(Uri.withAppendedPath(Settings.System.CONTENT_URI, Settings.System.TIME_12_24), null);
        // Idling one second lets the clock update that was posted run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNotEquals(twentyFourHours, clock.getText().toString());
        int watching = settingsObservers();
        // A second screen adds one observer and destroying it removes that observer, so observers
        // do not pile up from screen to screen.
        ActivityController<ChannelsActivity> second = Robolectric.buildActivity(ChannelsActivity.class).setup();
        assertEquals(watching + 1, settingsObservers());
        second.destroy();
        assertEquals(watching, settingsObservers());
    }

    @Test
    public void numberKeysSwitchToAChannelThatExists() throws Exception {
        // A single digit commits after a delay; idling two seconds lets that delay run out and
        // switches to channel 3, id 103.
        press(KeyEvent.KEYCODE_3);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(streamRequested(103));
        // Marks how many stream requests exist before the next entry.
        int requests = server.streamRequests().size();
        // 99 names no channel, so committing it should start no other stream.
        press(KeyEvent.KEYCODE_9);
        press(KeyEvent.KEYCODE_9);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The condition never holds, so this call only lets time pass before the later requests
        // are read.
        Host.waitFor(() -> false);
        List<String> later = server.streamRequests();
        // Every request after the mark must still be for channel 103.
        assertTrue(later.subList(requests, later.size()).stream().allMatch(r -> r.startsWith("/stream/103.ts")));
    }

    @Test
    public void threeDigitsCommitAtOnceAndZeroOpensTheNumberDialog() throws Exception {
        // 0 opens a dialog for typing a number instead of starting digit entry.
        press(KeyEvent.KEYCODE_0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("2");
        // DPAD_RIGHT on key up raises the number by one, from 2 to 3; ENTER then confirms it and
        // plays channel 3.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("3", input.getText().toString());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(streamRequested(103));
        // Three digits fill the entry, so it commits without waiting, and the number overlay is
        // gone after a single idle.
        press(KeyEvent.KEYCODE_1);
        press(KeyEvent.KEYCODE_0);
        press(KeyEvent.KEYCODE_2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.number_input).getVisibility());
    }

    @Test
    public void pauseSeekAndFullscreenActOnThePlayer() throws Exception {
        assertTrue(streamRequested(101));
        // Each click on pause_play flips playWhenReady.
        activity.findViewById(R.id.pause_play).performClick();
        assertFalse(activity.exoPlayer.getPlayWhenReady());
        activity.findViewById(R.id.pause_play).performClick();
        assertTrue(activity.exoPlayer.getPlayWhenReady());
        // seekTo takes seconds, so 2 becomes a position of 2000 ms.
        ChannelsActivity.seekTo(activity, 2);
        assertEquals(2000, activity.getCurrentPosition());
        // Tapping the video hides the channel panel; BACK then shows it again instead of asking to
        // exit.
        activity.findViewById(R.id.surface).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.channel_panel).getVisibility());
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_panel).getVisibility());
    }

    @Test
    public void losingTheNetworkShowsTheMessageAndClosesTheScreen() {
        // A null active network together with the connectivity broadcast makes the screen see the
        // network as lost.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The screen shows the lost-connection toast and finishes.
        assertEquals(activity.getString(R.string.internet_connection_lost), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAsksAndLeaves() {
        // With the panel showing, BACK asks first, and the activity keeps running until the
        // positive button is clicked.
        press(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so the finish that the button triggers can take effect.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAGroupInTheSelectorShowsItsChannels() {
        // Finds group 2 by its id rather than its position, since the spinner's entries come from
        // the server.
        Spinner selector = (Spinner) activity.findViewById(R.id.group_spinner);
        for (int i = 0; i < selector.getCount(); i++) {
            if (((ChannelCategory) selector.getItemAtPosition(i)).getId() == 2) {
                selector.setSelection(i);
            }
        }
        // The spinner's selection listener runs from the main looper, so the looper is idled
        // before checking.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.groupCode);
        assertEquals("Movie Club, Kids Time, Late Night", shownNames());
    }

    @Test
    public void theChannelListIsSortedByNameAsTheSortSettingSays() {
        assertEquals("First News, World 24, Movie Club, Kids Time, Late Night", shownNames());
        // Saved sort index 4 gives names in descending order and 3 in ascending order; selecting
        // group 5668 again reloads the list, which reads the saved index.
        AppUtils.saveSortIndex(activity, 4);
        activity.selectGroup(5668);
        assertEquals("World 24, Movie Club, Late Night, Kids Time, First News", shownNames());
        AppUtils.saveSortIndex(activity, 3);
        activity.selectGroup(5668);
        assertEquals("First News, Kids Time, Late Night, Movie Club, World 24", shownNames());
    }
}
