package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MiddlewareServer;

/** Leaving the guide's date list to the left. */
@RunWith(RobolectricTestRunner.class)
public class GuideFocusTest {
    private MiddlewareServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void leftOnTheDatesClosesThemAndGoesToTheChannelList() throws Exception {
        ChannelsActivity activity = Host.logIn("demo", "demo123");
        ChannelsActivity.getEpgList(activity).requestFocus();
        ChannelsActivity.getEpgList(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(Host.waitFor(() -> ChannelsActivity.getDateListView(activity).hasFocus()));
        ChannelsActivity.getDateListView(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.GONE, ChannelsActivity.getDateListView(activity).getVisibility());
        assertTrue(Host.waitFor(() -> ChannelsActivity.getChannelsListView(activity).hasFocus()));
    }
}
