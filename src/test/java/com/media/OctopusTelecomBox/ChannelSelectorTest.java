package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;
import android.widget.Spinner;

import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.ChannelCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.MiddlewareServer;

/** The channels screen's group selector and the channel sorting rule. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSelectorTest {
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

    private String shownNames() {
        Adapter adapter = ChannelsActivity.getChannelsListView(activity).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((Channel) adapter.getItem(i)).getNumber()).append(i + 1 < adapter.getCount() ? ", " : "");
        }
        return names.toString();
    }

    @Test
    public void choosingAGroupInTheSelectorShowsItsChannels() {
        Spinner selector = (Spinner) activity.findViewById(R.id.group_spinner);
        for (int i = 0; i < selector.getCount(); i++) {
            if (((ChannelCategory) selector.getItemAtPosition(i)).getId() == 2) {
                selector.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.channelCode);
        assertEquals("Movie Club, Kids Time, Late Night", shownNames());
    }

    @Test
    public void theChannelListIsSortedByNameAsTheSortSettingSays() {
        assertEquals("First News, World 24, Movie Club, Kids Time, Late Night", shownNames());
        AppSettings2.saveSortIndex(activity, 4);
        activity.selectGroup(5668);
        assertEquals("World 24, Movie Club, Late Night, Kids Time, First News", shownNames());
        AppSettings2.saveSortIndex(activity, 3);
        activity.selectGroup(5668);
        assertEquals("First News, Kids Time, Late Night, Movie Club, World 24", shownNames());
    }
}
