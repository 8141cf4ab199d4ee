package com.media.OctopusTelecomBox;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MiddlewareServer;

/** The tests' host: the stand-in middleware in-process with the server-address setting pointed at it. */
final class Host {

    static MiddlewareServer startServer() throws IOException {
        // Port 0 lets the system pick a free port. The answers come from stubs/data.txt.
        MiddlewareServer server = MiddlewareServer.start(0, new File("stubs/data.txt"));
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.saveServerAddress(server.baseUrl(), context);
        // Records an update check as done now, so logins start with a recent check time.
        AppUtils.saveLastUpdateCheckTime(System.currentTimeMillis(), context);
        return server;
    }

    /** Runs the main looper while the stand-in answers on its own threads, until done or 10 s have passed. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 tries of 25 ms each give the 10 s limit.
        for (int i = 0; i < 400; i++) {
            // Runs the work posted to the main thread, where the server's answers are delivered,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Waits for the parental-code prompt among the dialogs on screen (requests show progress dialogs over it). */
    static AlertDialog codePrompt() throws InterruptedException {
        AlertDialog[] prompt = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Picked by its password field, since progress dialogs are shown too. Dismissed
                // dialogs are skipped, and the last match wins.
                if (dialog.isShowing() && dialog instanceof AlertDialog && dialog.findViewById(R.id.password) != null) {
                    prompt[0] = (AlertDialog) dialog;
                }
            }
            return prompt[0] != null;
        });
        // Null if no prompt showed within 10 s.
        return prompt[0];
    }

    /** Logs in on the login screen as a user would and opens the channels screen the app then starts. */
    static ChannelsActivity logIn(String login, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.editText1)).setText(login);
        ((TextView) activity.findViewById(R.id.editText2)).setText(password);
        activity.OnLogin(null);
        Intent[] started = new Intent[1];
        // The intent is kept by assigning it inside the check.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, started[0]).setup().get();
        // The result is not checked, so the activity is returned even if its content is not ready.
        waitFor(channels::isContentReady);
        return channels;
    }
}
