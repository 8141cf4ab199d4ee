package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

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
        server = MiddlewareServer.start(0, new File("stubs/data.txt"));
        AppSettings2.saveLastSelectedUrl(server.baseUrl(), context);
        AppSettings2.saveLongValue(System.currentTimeMillis(), context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private LoginActivity logIn(String login, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.editText1)).setText(login);
        ((TextView) activity.findViewById(R.id.editText2)).setText(password);
        activity.OnLogin(null);
        return activity;
    }

    /** Runs the main looper while the stand-in answers on its own thread, until done or 5 s have passed. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    private static boolean channelsStarted() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(ChannelsActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void waitForToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void goodLoginOpensChannels() throws Exception {
        logIn("demo", "demo123");
        assertTrue(waitFor(LoginTest::channelsStarted));
        assertTrue(ChannelSelectionManager.getInstance().contains(102, ContentType.TV));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        logIn("demo", "wrong");
        waitForToast();
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        assertFalse(channelsStarted());
    }

    @Test
    public void emptyFieldIsNamed() {
        logIn("demo", "");
        assertEquals(context.getString(R.string.login_error, context.getString(R.string.password)), ShadowToast.getTextOfLatestToast());
        logIn("", "demo123");
        assertEquals(context.getString(R.string.login_error, context.getString(R.string.login)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredAccountGetsSubscriptionDialog() throws Exception {
        logIn("expired", "expired123");
        String title = context.getString(R.string.subscription_end);
        assertTrue(waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        assertFalse(channelsStarted());
    }

    @Test
    public void rememberedAccountLogsInAtNextStart() throws Exception {
        LoginActivity first = logIn("remember", "remember123");
        ((CheckBox) first.findViewById(R.id.checkBox1)).setChecked(true);
        first.OnClickCheckbox(null);
        assertTrue(waitFor(LoginTest::channelsStarted));
        Robolectric.setupActivity(LoginActivity.class);
        assertTrue(waitFor(LoginTest::channelsStarted));
    }

    @Test
    public void serverDownIsReported() throws Exception {
        AppSettings2.saveLastSelectedUrl("http://127.0.0.1:1/", context);
        logIn("demo", "demo123");
        waitForToast();
        assertEquals(context.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(channelsStarted());
    }
}
