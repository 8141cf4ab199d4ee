/*
 * Checks logging in through LoginActivity against an in-process middleware server, which
 * Host.startServer starts and saves as the server address before each test. The logIn helper fills
 * the login and password fields and calls OnLogin directly, without waiting. channelsStarted
 * drains the application's queue of started activities and looks for ChannelsActivity, so a later
 * call sees only newer starts. The tests cover a good login, a wrong password, empty fields, an
 * expired account, a remembered account, an unreachable server and the parsing of one account
 * answer.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.media.OctopusTelecomBox.service.ChannelResponse;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MiddlewareServer;

/** Logging in through LoginActivity and ChannelStore against the stand-in middleware (stubs/data.txt). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MiddlewareServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private LoginActivity logIn(String login, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.editText1)).setText(login);
        ((TextView) activity.findViewById(R.id.editText2)).setText(password);
        // OnLogin is called with a null view, as if the login button had been pressed.
        activity.OnLogin(null);
        return activity;
    }

    private static boolean channelsStarted() {
        // Each getNextStartedActivity call removes an intent from the queue, so the loop empties
        // it while it searches.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(ChannelsActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void waitForToast() throws InterruptedException {
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void goodLoginOpensChannels() throws Exception {
        logIn("demo", "demo123");
        assertTrue(Host.waitFor(LoginTest::channelsStarted));
        // After a good login, TV channel 102 is in the selection manager.
        assertTrue(ChannelSelectionManager.getInstance().contains(102, ContentType.TV));
        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("demo", ((TextView) next.findViewById(R.id.editText1)).getText().toString());
        // The next login screen fills in the login name but leaves the password empty.
        assertEquals("", ((TextView) next.findViewById(R.id.editText2)).getText().toString());
    }

    @Test
    public void anAccountServiceWithoutANumberIsStillRead() throws Exception {
        ChannelResponse account = new ChannelResponse();
        // Services with an empty order or count, and one with no order at all, are still parsed;
        // both appear as channels.
        account.parse(new JSONObject("{\"account\":{\"title\":\"Portal\",\"services\":[{\"title\":\"Radio\",\"order\":\"\","
                + "\"count\":\"\",\"type\":\"x\"},{\"title\":\"Subscription\",\"count\":\"1\"}]}}"));
        assertEquals(2, account.getChannels().size());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        logIn("demo", "wrong");
        waitForToast();
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        // The failed login started no channels screen.
        assertFalse(channelsStarted());
    }

    @Test
    public void emptyFieldIsNamed() {
        // Empty fields are reported at once, so the toast is read without waiting. The message
        // names the missing field.
        logIn("demo", "");
        assertEquals(context.getString(R.string.login_error, context.getString(R.string.password)), ShadowToast.getTextOfLatestToast());
        logIn("", "demo123");
        assertEquals(context.getString(R.string.login_error, context.getString(R.string.login)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredAccountGetsSubscriptionDialog() throws Exception {
        logIn("expired", "expired123");
        String title = context.getString(R.string.subscription_end);
        // The subscription dialog's title is compared as a string, since the dialog may not exist
        // yet when the wait begins.
        assertTrue(Host.waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        assertFalse(channelsStarted());
    }

    @Test
    public void rememberedAccountLogsInAtNextStart() throws Exception {
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        // The check box asks the app to remember the account.
        first.findViewById(R.id.checkBox1).performClick();
        ((TextView) first.findViewById(R.id.editText1)).setText("remember");
        ((TextView) first.findViewById(R.id.editText2)).setText("remember123");
        first.OnLogin(null);
        assertTrue(Host.waitFor(LoginTest::channelsStarted));
        // A fresh login screen logs in by itself with the stored account and opens channels, with
        // no input typed.
        Robolectric.setupActivity(LoginActivity.class);
        assertTrue(Host.waitFor(LoginTest::channelsStarted));
    }

    @Test
    public void serverDownIsReported() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection, which the app
        // reports as a connection error toast.
        AppUtils.saveServerAddress("http://127.0.0.1:1/", context);
        logIn("demo", "demo123");
        waitForToast();
        assertEquals(context.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(channelsStarted());
    }
}
