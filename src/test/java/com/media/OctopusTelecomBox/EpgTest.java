/*
 * Drives the channels screen's programme guide through Robolectric against an in-process
 * middleware server, which each test starts before and stops after. Each test logs in with
 * Host.logIn, then moves through the guide list, the day list and the channel list with key events
 * and item clicks. Host.waitFor keeps the main looper running until the server's answers reach an
 * adapter or show up in the server's record of stream requests. The default zone is forced to UTC,
 * and `today` is the current UTC midnight in seconds, so every expected start time is a
 * whole-second offset from it. guideOf waits for one day's guide, and playFromArchive starts an
 * archive playback; the other tests build on these two helpers.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.ChannelCategory;
import com.media.OctopusTelecomBox.service.Program;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.MiddlewareServer;

/** The programme guide, the archive by day, favourite channels and the local program store. */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    /**
     * Seconds in a day. Program start and end times are compared with values built from it, so
     * they are also counted in seconds.
     */
    private static final long DAY = 86400;
    private MiddlewareServer server;
    private ChannelsActivity activity;
    private long today;

    @Before
    public void startServer() throws Exception {
        // Rendered times such as "00:00" and the midnight arithmetic below only line up when the
        // default zone is UTC. Under any other zone every row's time would shift.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server = Host.startServer();
        // Integer division truncates to the start of the UTC day. For example, 172,900,000 ms
        // gives 172,900 s, then 2 whole days, then 172,800.
        today = System.currentTimeMillis() / 1000 / DAY * DAY;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The adapter is fetched again on each call, so conditions passed to Host.waitFor always read
     * the list's current adapter.
     */
    private ListAdapter guide() {
        return ChannelsActivity.getEpgList(activity).getAdapter();
    }

    /** Waits for the guide of the given day and returns its rows as "time title" texts. */
    private ArrayList<String> guideOf(long day) throws InterruptedException {
        // Accepts the guide only when it is non-empty, its first programme starts no earlier than
        // the previous day, and its last programme starts inside [day, day + DAY). For day = today
        // - DAY, the last start must lie between yesterday's midnight and today's.
        assertTrue(Host.waitFor(() -> guide().getCount() > 0 && ((Program) guide().getItem(0)).getStartTime() / DAY * DAY >= day - DAY
                && ((Program) guide().getItem(guide().getCount() - 1)).getStartTime() < day + DAY
                && ((Program) guide().getItem(guide().getCount() - 1)).getStartTime() >= day));
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < guide().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so no
            // recycled row text leaks between positions.
            View row = guide().getView(i, null, ChannelsActivity.getEpgList(activity));
            // The description is trimmed so each entry compares as "HH:mm Title" whatever spacing
            // the row layout adds.
            rows.add(((TextView) row.findViewById(R.id.time)).getText() + " " + ((TextView) row.findViewById(R.id.description)).getText().toString().trim());
        }
        return rows;
    }

    private void pressOnDates(int keyCode) {
        // Only the key-down event is sent, which is enough for the date list to act on the key.
        ChannelsActivity.getDateListView(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void theGuideShowsTodaysProgrammesWithTheirTimes() throws Exception {
        activity = Host.logIn("demo", "demo123");
        ArrayList<String> rows = guideOf(today);
        // Rows 0, 1 and 4 pin the first, second and last of today's five programmes on the channel
        // shown after login.
        assertEquals("00:00 Night News", rows.get(0));
        assertEquals("06:00 Morning Briefing", rows.get(1));
        assertEquals("21:30 Late Edition", rows.get(4));
    }

    @Test
    public void movingThroughTheDaysShowsOtherDays() throws Exception {
        activity = Host.logIn("demo", "demo123");
        guideOf(today);
        ChannelsActivity.getEpgList(activity).requestFocus();
        // Left on the guide opens the day list and moves focus into it, which the next line waits
        // for.
        ChannelsActivity.getEpgList(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(Host.waitFor(() -> ChannelsActivity.getDateListView(activity).hasFocus()));
        // Day-list positions run from 13 days back at position 0 to today at position 13. Position
        // 11 is therefore today - 2 days, the day the guide is checked for below.
        ChannelsActivity.getDateListView(activity).setSelection(11);
        pressOnDates(KeyEvent.KEYCODE_ENTER);
        // Enter picks the selected day and hides the day list at once, before the guide has
        // reloaded.
        assertEquals(View.GONE, ChannelsActivity.getDateListView(activity).getVisibility());
        assertEquals("06:00 Morning Briefing", guideOf(today - 2 * DAY).get(1));
        ChannelsActivity.getEpgList(activity).requestFocus();
        ChannelsActivity.getEpgList(activity).setSelection(0);
        // Up on the first row of a day's guide loads the previous day, here today - 3 days, which
        // also has five programmes.
        ChannelsActivity.getEpgList(activity).onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(5, guideOf(today - 3 * DAY).size());
    }

    @Test
    public void leftOnTheDatesClosesThemAndGoesToTheChannelList() throws Exception {
        activity = Host.logIn("demo", "demo123");
        ChannelsActivity.getEpgList(activity).requestFocus();
        ChannelsActivity.getEpgList(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(Host.waitFor(() -> ChannelsActivity.getDateListView(activity).hasFocus()));
        ChannelsActivity.getDateListView(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.GONE, ChannelsActivity.getDateListView(activity).getVisibility());
        assertTrue(Host.waitFor(() -> ChannelsActivity.getChannelsListView(activity).hasFocus()));
    }

    @Test
    public void aPastProgrammePlaysFromTheArchiveAndSeeksWithinIt() throws Exception {
        activity = Host.logIn("demo", "demo123");
        guideOf(today);
        // Position 12 of the day list is yesterday.
        ChannelsActivity.getDateList(activity).performItemClick(null, 12, 0);
        guideOf(today - DAY);
        // Row 3 of yesterday's guide is the 18:00 programme, so its archive start is yesterday's
        // midnight plus 64,800 s.
        ChannelsActivity.getEpgList(activity).performItemClick(null, 3, 0);
        long start = today - DAY + 18 * 3600;
        // An archive request carries the programme's start in seconds as the time parameter on the
        // channel's stream path.
        assertTrue(Host.waitFor(() -> server.streamRequests().contains("/stream/101.ts?time=" + start)));
        // Waiting until the stream is longer than 2,000 ms keeps the seek target below inside the
        // stream.
        assertTrue(Host.waitFor(() -> activity.exoPlayer.getDuration() > 2000));
        // The seek is given in seconds; the player position read back is in milliseconds, so 2
        // becomes 2,000.
        ChannelsActivity.seekTo(activity, 2);
        assertEquals(2000, activity.getCurrentPosition());
    }

    @Test
    public void aProtectedChannelsPastProgrammePlaysAfterTheCode() throws Exception {
        activity = Host.logIn("demo", "demo123");
        // Channel number 5 asks for the parental code before playing live. Dismissing that prompt
        // still leaves the channel's guide on screen for the steps below.
        activity.playChannel(activity.findChannel("5"));
        Host.codePrompt().dismiss();
        guideOf(today);
        ChannelsActivity.getDateList(activity).performItemClick(null, 12, 0);
        guideOf(today - DAY);
        // Row 0 of yesterday's guide starts at yesterday's midnight, which is the time expected in
        // the stream request after the code is entered.
        ChannelsActivity.getEpgList(activity).performItemClick(null, 0, 0);
        AlertDialog prompt = Host.codePrompt();
        ((EditText) prompt.findViewById(R.id.password)).setText("1234");
        // Submitting the code "1234" lets the archive request go out.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> server.streamRequests().contains("/stream/105.ts?time=" + (today - DAY))));
    }

    @Test
    public void aFavouriteChannelIsInTheFavouritesGroupAndOnTheServer() throws Exception {
        activity = Host.logIn("demo", "demo123");
        Channel movies = activity.findChannel("3");
        activity.playChannel(movies);
        // toggleFavorite acts on the channel that is playing, here channel number 3.
        activity.toggleFavorite();
        // After the toggle, group 5669 lists three channels.
        activity.selectGroup(5669);
        assertEquals(3, ChannelsActivity.getChannelsListView(activity).getAdapter().getCount());
        // The server's favourite list for the account receives "103" for channel number 3.
        assertTrue(Host.waitFor(() -> server.favorites("demo").contains("103")));
        // A fresh login reads the favourites back from the server, so the count of three proves
        // they were stored there and not only in memory.
        activity = Host.logIn("demo", "demo123");
        activity.selectGroup(5669);
        assertEquals(3, ChannelsActivity.getChannelsListView(activity).getAdapter().getCount());
        activity.playChannel(activity.findChannel("3"));
        activity.toggleFavorite();
        // Toggling again removes the channel, and the open group drops to two rows straight away.
        assertEquals(2, ChannelsActivity.getChannelsListView(activity).getAdapter().getCount());
    }

    private ListAdapter channels() {
        return ChannelsActivity.getChannelsListView(activity).getAdapter();
    }

    private String rowText(int position) {
        View row = channels().getView(position, null, ChannelsActivity.getChannelsListView(activity));
        return ((TextView) row.findViewById(R.id.description)).getText().toString();
    }

    /**
     * Counting repeats of one path, rather than testing presence, lets a test detect a replay: the
     * count rises above its earlier value.
     */
    private int requests(String stream) {
        return Collections.frequency(server.streamRequests(), stream);
    }

    /** Plays a past programme of the channel playing from the archive: a row of the guide of the day that many days back. */
    private long playFromArchive(int channelId, int daysAgo, int row) throws InterruptedException {
        // Waits until the guide shows the given channel, so the day click below loads that
        // channel's past day.
        assertTrue(Host.waitFor(() -> guide().getCount() > 0 && ((Program) guide().getItem(0)).getChannelId() == channelId));
        // Maps days back to a day-list position: 1 day back is position 12, 2 days back is
        // position 11.
        ChannelsActivity.getDateList(activity).performItemClick(null, 13 - daysAgo, 0);
        guideOf(today - daysAgo * DAY);
        ChannelsActivity.getEpgList(activity).performItemClick(null, row, 0);
        // The start is read from the guide row that was clicked, so callers need not know the
        // programme's time.
        long start = ((Program) guide().getItem(row)).getStartTime();
        // Returns only after the server has seen the archive request, so the caller can toggle a
        // favourite on the playing programme.
        assertTrue(Host.waitFor(() -> requests("/stream/" + channelId + ".ts?time=" + start) > 0));
        return start;
    }

    @Test
    public void favouriteProgrammesAreKeptOnTheServerAndARowPlaysItsProgramme() throws Exception {
        activity = Host.logIn("demo", "demo123");
        // Plays and then favours channel 101's row 3 of yesterday; `news` holds the exact stream
        // path so later replays can be counted.
        String news = "/stream/101.ts?time=" + playFromArchive(101, 1, 3);
        activity.toggleFavorite();
        activity.playChannel(activity.findChannel("2"));
        String review = "/stream/102.ts?time=" + playFromArchive(102, 2, 2);
        activity.toggleFavorite();
        activity = Host.logIn("demo", "demo123");
        // Group 5675 lists the favoured programmes, one row each, loaded after a fresh login.
        activity.selectGroup(5675);
        assertTrue(Host.waitFor(() -> channels().getCount() == 2));
        assertEquals("18:00 - 18:00 - Evening News", rowText(0));
        assertEquals("20:00 - 20:00 - World Review", rowText(1));
        // no heading row: Up on the first programme wraps to the last, Down on the last back to the first
        ChannelsListView list = ChannelsActivity.getChannelsListView(activity);
        // Focus from touch puts the list in a state where the key handling below moves its checked
        // position.
        list.requestFocusFromTouch();
        list.setSelection(0);
        list.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // The checked position marks the highlighted row.
        assertEquals(1, list.getCheckedItemPosition());
        list.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(0, list.getCheckedItemPosition());
        // by the remote, also while its channel plays live
        int playedNews = requests(news);
        // Releasing Down plays the checked row, which by now is row 0, the news programme.
        list.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(Host.waitFor(() -> requests(news) > playedNews));
        int played = requests(review);
        // A click on row 1 plays the second favoured programme.
        list.performItemClick(null, 1, 0);
        assertTrue(Host.waitFor(() -> requests(review) > played));
        // Toggling while that programme plays removes it, leaving only the news row, whose
        // category is its title.
        activity.toggleFavorite();
        assertTrue(Host.waitFor(() -> channels().getCount() == 1));
        assertEquals("Evening News", ((Channel) channels().getItem(0)).getCategory());
    }

    /**
     * Native graphics on a 960 by 540 dp screen make the window draw below run the rows' real
     * drawing code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp")
    public void watchedArchiveProgrammesAreInTheRecentGroupByDayAndARowPlaysItsProgramme() throws Exception {
        activity = Host.logIn("demo", "demo123");
        String news = "/stream/101.ts?time=" + playFromArchive(101, 1, 3);
        activity.playChannel(activity.findChannel("2"));
        playFromArchive(102, 2, 2);
        activity.playChannel(activity.findChannel("3"));
        // Group 5677 holds the watched archive programmes; with two plays it shows four rows.
        activity.selectGroup(5677);
        assertEquals(4, channels().getCount());
        ListView groups = (ListView) activity.findViewById(R.id.groups_list);
        // Selecting the group by code also moves the checked item of the group list and the
        // spinner's selection to it.
        assertEquals(5677, ((ChannelCategory) groups.getItemAtPosition(groups.getCheckedItemPosition())).getId());
        assertEquals(5677, ((ChannelCategory) ((Spinner) activity.findViewById(R.id.group_spinner)).getSelectedItem()).getId());
        assertEquals("18:00 - 21:30 | Evening News ", rowText(1));
        // Row 3 holds channel 102, the programme watched two days back.
        assertEquals(102, ((Channel) channels().getItem(3)).getChannelId());
        // Idling the looper for 100 ms lets queued layout work run before drawing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View screen = activity.getWindow().getDecorView();
        // Draws the whole window into an off-screen bitmap, so the recent group's rows are drawn,
        // not only bound.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        int played = requests(news);
        // Row 1 is the news programme, so the click must raise its request count.
        ChannelsActivity.getChannelsListView(activity).performItemClick(null, 1, 0);
        assertTrue(Host.waitFor(() -> requests(news) > played));
    }

    @Test
    public void theStoreKeepsTheGuideAcrossARestart() throws Exception {
        activity = Host.logIn("demo", "demo123");
        guideOf(today);
        // Finishing the screen and stopping the server mean the check below reads only what the
        // store saved.
        activity.finish();
        server.stop();
        // A new store opened on the application context reads the same data the guide wrote.
        ProgramDatabase store = new ProgramDatabase(RuntimeEnvironment.getApplication()).open();
        ArrayList<Program> programs = store.getProgramsFor(101, today);
        assertEquals(5, programs.size());
        assertEquals("Evening News", programs.get(3).getTitle());
        // The fourth programme starts 18 hours after today's midnight, the same time the guide
        // shows.
        assertEquals(today + 18 * 3600, programs.get(3).getStartTime());
    }

    @Test
    public void onlyAChannelWithArchiveMarksItsPastProgrammes() throws Exception {
        activity = Host.logIn("demo", "demo123");
        guideOf(today);
        // Channel 101 has an archive, so its past first programme shows the record marker.
        assertEquals(View.VISIBLE, guide().getView(0, null, ChannelsActivity.getEpgList(activity)).findViewById(R.id.program_rec_info).getVisibility());
        activity.playChannel(activity.findChannel("4"));
        assertTrue(Host.waitFor(() -> guide().getCount() == 1));
        // Channel number 4 has a single programme, and its marker is invisible rather than gone,
        // so the row keeps its layout.
        assertEquals(View.INVISIBLE, guide().getView(0, null, ChannelsActivity.getEpgList(activity)).findViewById(R.id.program_rec_info).getVisibility());
    }

    @Test
    public void theTimeShiftMovesArchiveChannelsOnly() throws Exception {
        // the guide an account without time shift viewed is not shown to one with a shift
        activity = Host.logIn("demo", "demo123");
        guideOf(today);
        // The second account has a time shift. Its guide of today - 2 h shows Morning Briefing as
        // 06:00 while the programme's stored start is 04:00.
        activity = Host.logIn("remember", "remember123");
        assertEquals("06:00 Morning Briefing", guideOf(today - 2 * 3600).get(1));
        assertEquals(today + 4 * 3600, ((Program) guide().getItem(1)).getStartTime());
        activity.playChannel(activity.findChannel("4"));
        assertTrue(Host.waitFor(() -> guide().getCount() == 1));
        // Channel number 4 has no archive, so its programme keeps the unshifted start at today's
        // midnight.
        assertEquals(today, ((Program) guide().getItem(0)).getStartTime());
    }

    @Test
    public void daysStayWithinTheTwoWeekWindowAndEndAtMidnight() throws Exception {
        activity = Host.logIn("demo", "demo123");
        guideOf(today);
        // The day list holds 14 days, from 13 days back up to today.
        assertEquals(14, ChannelsActivity.getDateList(activity).getCount());
        // Day entries are Date objects, so seconds are multiplied by 1,000 to compare them.
        assertEquals(new Date((today - 13 * DAY) * 1000), ChannelsActivity.getDateList(activity).getItemAtPosition(0));
        // The first item of today's guide starts at midnight, and the last ends at the next
        // midnight.
        activity.moveToFirstItem();
        assertEquals(today, ((Program) guide().getItem(0)).getStartTime());
        Program last = (Program) guide().getItem(guide().getCount() - 1);
        assertEquals(today + DAY, last.getEndTime());
        ChannelsActivity.getDateList(activity).performItemClick(null, 0, 0);
        guideOf(today - 13 * DAY);
        // On the oldest day the guide still starts at that day's midnight.
        activity.moveToLastItem();
        assertEquals(today - 13 * DAY, ((Program) guide().getItem(0)).getStartTime());
        // Fifteen days back falls outside the two-week window.
        assertFalse(AppUtils.isWithinTwoWeeks(today - 15 * DAY));
    }

    @Test
    public void theStoreAnswersItsQueries() {
        // Uses the store directly, with no server or screen involved.
        ProgramDatabase store = new ProgramDatabase(RuntimeEnvironment.getApplication()).open();
        Program program = new Program();
        program.setStartTime(1000);
        program.setEndTime(2000);
        program.setTitle("Farmer's Hour");
        ArrayList<Program> programs = new ArrayList<Program>();
        programs.add(program);
        assertTrue(store.savePrograms(7, 0, programs));
        // Saving the same programmes again for channel 7 reports false.
        assertFalse(store.savePrograms(7, 0, programs));
        // A lookup at 1500 falls inside [1000, 2000) and finds the programme.
        assertEquals("Farmer's Hour", store.getProgram(7, 1500).getTitle());
        // The end time is exclusive, so a lookup at 2000 finds nothing.
        assertNull(store.getProgram(7, 2000));
        store.saveEntry(7, 1000, 2000, 1200, "Farmer's Hour");
        // A second entry for the same programme with another value still leaves one item in the
        // list below.
        store.saveEntry(7, 1000, 2000, 1300, "Farmer's Hour");
        // The lower bound of channel 7's time range is the programme's start, 1000.
        assertEquals(1000, (int) (Integer) store.getTimeRange(7).first);
        assertEquals(1, store.getProgramList(ChannelSortOrder.ORDER_BY_BEGIN_DESC).size());
        assertEquals(7, store.getProgramList(ChannelSortOrder.NO_ORDER).get(0).getChannelId());
        assertEquals("Farmer's Hour", store.getProgramList(ChannelSortOrder.NO_ORDER).get(0).getTitle());
    }
}
