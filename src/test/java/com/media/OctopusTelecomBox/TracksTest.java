/*
 * Tests the audio-track dialog and the aspect-ratio dialog on a logged-in ChannelsActivity, with a
 * MiddlewareServer per test. The track test waits for the player's DefaultTrackSelector to map the
 * stream's two audio groups. It then picks one in the dialog's radio group and checks the
 * selector's override and the reopened dialog. The aspect test previews modes by focusing radio
 * buttons, which shows their label on the seek overlay. It commits a mode by click or the positive
 * button and checks the video frame's layout params after setVideoSize.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.MiddlewareServer;

/** The audio-track dialog and the aspect ratio of the channels screen. */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {
    private MiddlewareServer server;
    private ChannelsActivity activity;

    @Before
    public void logIn() throws Exception {
        server = Host.startServer();
        activity = Host.logIn("demo", "demo123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the action that shows the dialog and returns the radio group with the given id from the
     * latest alert dialog.
     */
    private RadioGroup openDialog(Runnable open, int groupId) {
        open.run();
        return (RadioGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(groupId);
    }

    @Test
    public void theAudioTrackDialogListsBothLanguagesAndSwitchesToTheChosenOne() throws Exception {
        DefaultTrackSelector selector = ChannelsActivity.getTrackSelector(activity);
        // Renderer index 1 is taken as audio here; the dialog is only opened once it has both of
        // the stream's language groups.
        assertTrue(Host.waitFor(() -> selector.getCurrentMappedTrackInfo() != null
                && selector.getCurrentMappedTrackInfo().getTrackGroups(1).length == 2));
        RadioGroup tracks = openDialog(() -> activity.AudiotrackSelect(null), R.id.tracks);
        assertEquals(2, tracks.getChildCount());
        assertEquals("en", ((RadioButton) tracks.getChildAt(0)).getText().toString());
        assertEquals("pl", ((RadioButton) tracks.getChildAt(1)).getText().toString());
        // Clicking the second button, "pl", should select group 1 and close the dialog once the
        // main looper has run for a second.
        tracks.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, selector.getParameters().getSelectionOverride(1,
                selector.getCurrentMappedTrackInfo().getTrackGroups(1)).groupIndex);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tracks = openDialog(() -> activity.AudiotrackSelect(null), R.id.tracks);
        // Reopening builds the group again, with the current override shown as checked.
        assertTrue(((RadioButton) tracks.getChildAt(1)).isChecked());
    }

    @Test
    public void theAspectRatioChangesTheVideoFrame() throws Exception {
        View frame = activity.findViewById(R.id.video_frame);
        View screen = (View) frame.getParent();
        activity.findViewById(R.id.aspect_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RadioGroup modes = (RadioGroup) dialog.findViewById(R.id.servers);
        // Nine modes are offered in the group that reuses the id R.id.servers.
        assertEquals(9, modes.getChildCount());
        // Focusing a mode only previews it: mode 3 shows the surface_fill text on the seek
        // overlay.
        modes.getChildAt(3).getOnFocusChangeListener().onFocusChange(modes.getChildAt(3), true);
        assertEquals(activity.getString(R.string.surface_fill), ((TextView) activity.findViewById(R.id.seek_overlay)).getText().toString());
        // Modes 4 to 7 each show their own button label in the overlay.
        for (int i = 4; i < 8; i++) {
            modes.getChildAt(i).getOnFocusChangeListener().onFocusChange(modes.getChildAt(i), true);
            assertEquals(((RadioButton) modes.getChildAt(i)).getText(), ((TextView) activity.findViewById(R.id.seek_overlay)).getText());
        }
        // A click commits mode 1 and closes the dialog; the frame then fills the height.
        modes.getChildAt(1).performClick();
        assertTrue(Host.waitFor(() -> !dialog.isShowing()));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
        activity.setVideoSize(1024, 576);
        // In mode 1 the height follows the width: a 960-wide screen gives 960 * 576 / 1024 = 540,
        // with integer division.
        assertEquals(screen.getWidth() * 576 / 1024, frame.getLayoutParams().height);
        modes = openDialog(() -> activity.ChangeVideoSize(null), R.id.servers);
        // Here mode 2 is focused and then confirmed with the positive button instead of a click.
        modes.getChildAt(2).getOnFocusChangeListener().onFocusChange(modes.getChildAt(2), true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.setVideoSize(1024, 576);
        // In mode 2 the width follows the height: a 540-high screen gives 540 * 1024 / 576 = 960.
        assertEquals(screen.getHeight() * 1024 / 576, frame.getLayoutParams().width);
    }
}
