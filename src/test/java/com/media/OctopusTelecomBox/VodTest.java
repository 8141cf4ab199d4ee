/*
 * Tests VOD browsing and the search dialog on a ChannelsActivity logged in against a
 * MiddlewareServer, with VOD opened and its genre list loaded before each test. The grid's
 * contents are read as one string of titles joined by "|", with page tiles shown as "<" and ">".
 * The helpers compare that string before and after a click to know when a new page or genre has
 * arrived. Other tests follow a film into VodFileDialog and its files, the parental prompt,
 * favourites, and searches by title, guide text or channel number, ending with the stream path
 * requested from the server.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.media.OctopusTelecomBox.service.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.MiddlewareServer;

/** VOD (genres, pages, film details and files, favourites) and search (VOD, EPG, channel number). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToast.class)
public class VodTest {
    private MiddlewareServer server;
    private ChannelsActivity activity;
    private ListView genres;
    /**
     * genres and grid are looked up once per test and read by every helper.
     */
    private GridView grid;

    @Before
    public void logIn() throws Exception {
        server = Host.startServer();
        activity = Host.logIn("demo", "demo123");
        genres = activity.findViewById(R.id.vod_genres);
        grid = activity.findViewById(R.id.vod_grid);
        activity.openVod();
        // Waiting for more than three rows means the server's genres have joined the fixed
        // entries.
        Host.waitFor(() -> genres.getCount() > 3);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String title(int position) {
        Video video = (Video) grid.getAdapter().getItem(position);
        // Page tiles become "<" and ">", so shown() can read "<|River of Stars|...|>".
        return video.isPreviousPage() ? "<" : video.isNextPage() ? ">" : video.getTitle();
    }

    private String shown() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Joins the grid's titles with "|", with no leading separator.
            b.append(i == 0 ? "" : "|").append(title(i));
        }
        return b.toString();
    }

    /** Clicks the genre of that name and waits for its films. */
    private void open(String name) throws InterruptedException {
        // The grid's string before the click, so the wait below can tell when the genre's films
        // have replaced it. A name that matches no genre makes the helper wait out Host.waitFor's
        // time.
        String before = shown();
        for (int i = 0; i < genres.getCount(); i++) {
            if (((TextView) genres.getAdapter().getView(i, null, genres).findViewById(R.id.title)).getText().toString()
                    .equals(name)) {
                genres.performItemClick(null, i, i);
            }
        }
        Host.waitFor(() -> !shown().equals(before));
    }

    /** Clicks the grid tile of that title; for a page tile waits for the page. */
    private void tap(String title) throws InterruptedException {
        String before = shown();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title(i).equals(title)) {
                grid.performItemClick(null, i, i);
                break;
            }
        }
        // A film title is longer than one character, so the condition holds at once and only "<"
        // or ">" taps wait for a new page.
        Host.waitFor(() -> title.length() > 1 || !shown().equals(before));
    }

    private EditText search(String text) {
        activity.onSearchRequested();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The search dialog's view is the input field itself.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return input;
    }

    @Test
    public void listsTheServersGenresAfterTheFixedEntries() {
        // Six rows: fixed entries first, beginning with back_to_tv_mode, and the server's "Drama"
        // last at position 5.
        assertEquals(6, genres.getCount());
        assertEquals(activity.getString(R.string.back_to_tv_mode), ((TextView) genres.getAdapter()
                .getView(0, null, genres).findViewById(R.id.title)).getText().toString());
        assertEquals("Drama", ((TextView) genres.getAdapter().getView(5, null, genres).findViewById(R.id.title))
                .getText().toString());
    }

    @Test
    public void aGenreShowsItsFilmsPageByPageAndThePageDialogJumps() throws Exception {
        open(activity.getString(R.string.vod_new_films));
        // The first page holds four films and a next tile, with no back tile.
        assertEquals("Quiet Streets|Blue Morning|The Lighthouse Keeper|Last Letter|>", shown());
        tap(">");
        assertEquals("<|River of Stars|The Silent House|Winter River|Office Party|>", shown());
        tap("<");
        assertEquals("Quiet Streets", title(0));
        // Digit 0 opens the page dialog; LEFT then ENTER (as key-up events) leads to a page with a
        // back tile and no next one.
        activity.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int key : new int[] { KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_ENTER }) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        Host.waitFor(() -> title(0).equals("<"));
        assertEquals("<|The Long Holiday", shown());
    }

    @Test
    public void pagesCountAndTheFirstAndLastPagesHaveNoTileBeyondThem() throws Exception {
        open("Drama");
        ListView pages = activity.findViewById(R.id.vod_pages);
        // Drama has two pages, and the first shows no back tile.
        assertEquals(2, pages.getCount());
        assertFalse(title(0).equals("<"));
        pages.performItemClick(null, 1, 1);
        Host.waitFor(() -> title(0).equals("<"));
        assertEquals(2, pages.getCount());
        assertFalse(shown().endsWith(">"));
        // Turning forward from the last page leaves it at 2, as getCurrentPage counts from 1 here.
        activity.turnPage(1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ChannelsActivity.getCurrentPage(activity));
    }

    @Test
    public void aFilmShowsItsDetailsAndFilesAndAChosenFilePlays() throws Exception {
        open("Comedy");
        tap("The Long Holiday");
        VodFileDialog dialog = (VodFileDialog) ShadowDialog.getLatestDialog();
        ListView files = VodFileDialog.getListView(dialog);
        TextView country = dialog.findViewById(R.id.vod_country);
        assertEquals(String.format(activity.getString(R.string.vod_country), "France"), country.getText().toString());
        // The first click on row 1 replaces the film entry with its files, three rows in all; the
        // second click plays the file at row 1.
        files.performItemClick(null, 1, 1);
        Host.waitFor(() -> files.getAdapter().getCount() == 3);
        files.performItemClick(null, 1, 1);
        assertTrue(Host.waitFor(() -> server.streamRequests().contains("/stream/vod301.ts")));
    }

    @Test
    public void aProtectedFilmPlaysOnlyWithTheParentalCode() throws Exception {
        open("Drama");
        enterFilmCode("The Silent House", "0000");
        // The wrong code shows the toast and no stream is requested.
        assertTrue(Host.waitFor(() -> "Wrong parental code".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.streamRequests().contains("/stream/vod305.ts"));
        enterFilmCode("The Silent House", "1234");
        assertTrue(Host.waitFor(() -> server.streamRequests().contains("/stream/vod305.ts")));
    }

    /** Chooses the film's one file and answers the parental-code prompt. */
    private void enterFilmCode(String title, String code) throws InterruptedException {
        tap(title);
        ListView files = VodFileDialog.getListView((VodFileDialog) ShadowDialog.getLatestDialog());
        files.performItemClick(null, 1, 1);
        // the film's one file takes the place of the film entry (level 3)
        assertTrue(Host.waitFor(() -> ((Video) files.getAdapter().getItem(1)).getLevel() != 3));
        files.performItemClick(null, 1, 1);
        // A second of main-looper time lets the parental prompt appear before Host.codePrompt
        // looks for it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AlertDialog prompt = Host.codePrompt();
        ((EditText) prompt.findViewById(R.id.password)).setText(code);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFilmAddedToVodFavouritesShowsInThatGroup() throws Exception {
        open("Comedy");
        // A long click on tile 0 marks "The Long Holiday" as a favourite.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        Host.waitFor(() -> ((Video) grid.getAdapter().getItem(0)).isFavorite());
        open(activity.getString(R.string.vod_favorites));
        // The favourites group holds the newly marked film next to "Office Party".
        assertEquals("The Long Holiday|Office Party", shown());
    }

    @Test
    public void aVodSearchFindsTheFilmsWhoseTitlesHoldTheWord() throws Exception {
        search("river");
        Host.waitFor(() -> grid.getAdapter().getCount() > 0);
        // "river" finds both titles whatever their case, in the server's order. A two-letter
        // search is refused with search_string_short.
        assertEquals("Winter River|River of Stars", shown());
        search("ri");
        assertEquals(activity.getString(R.string.search_string_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEpgSearchNeedsThreeCharactersAndListsTheChannelsFound() throws Exception {
        // With the VOD panel hidden, the same search dialog searches the guide instead.
        activity.findViewById(R.id.vod_panel).setVisibility(android.view.View.GONE);
        search("ne");
        assertEquals(activity.getString(R.string.search_string_short), ShadowToast.getTextOfLatestToast());
        search("news");
        // The search ends with groupCode set to 5671 and one channel in the list.
        assertTrue(Host.waitFor(() -> activity.groupCode == 5671));
        assertEquals(1, ChannelsActivity.getChannelsListView(activity).getAdapter().getCount());
    }

    @Test
    public void aChannelNumberThatExistsSwitchesToIt() throws Exception {
        // BACK comes first, then digit 0 opens a dialog for a channel number; "4" leads to the
        // request for /stream/104.ts.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("4");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> server.streamRequests().contains("/stream/104.ts")));
    }
}
