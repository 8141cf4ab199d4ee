/*
 * Tests the update offered at login by LoginActivity. Before each test the app is pointed at a
 * MiddlewareServer and the last update check is put three hours back. A Downloads provider is also
 * registered under the "downloads" authority, so DownloadManager can open finished files.
 * runDownload plays the system's part: it fetches the queued URL, stores the file under its id,
 * sets the request's status, sends DOWNLOAD_COMPLETE and idles the looper. The tests follow
 * success to a package-installer session, a failed fetch to the download_error toast, and an equal
 * version to a login with no prompt.
 */
package com.media.OctopusTelecomBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.MiddlewareServer;

/** Self-update at login against the stand-in (stubs/data.txt offers version 2; the app is version 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The application context is where the update code registers, downloads and installs.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MiddlewareServer server;
    private Downloads downloads;
    private ActivityController<LoginActivity> login;

    /** The system's download provider, as far as DownloadManager.openDownloadedFile needs it. */
    public static class Downloads extends ContentProvider {
        /**
         * Maps DownloadManager ids to the files runDownload fetched; openFile serves only ids
         * present here.
         */
        final Map<Long, File> files = new HashMap<>();

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseId reads the number at the end of the URI, so ".../downloads/7" looks up id 7.
            File file = files.get(ContentUris.parseId(uri));
            if (file == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Before
    public void startServer() throws Exception {
        server = MiddlewareServer.start(0, new File("stubs/data.txt"));
        AppUtils.saveServerAddress(server.baseUrl(), context);
        // The tests that expect the update prompt rely on this earlier check time.
        AppUtils.saveLastUpdateCheckTime(System.currentTimeMillis() - Duration.ofHours(3).toMillis(), context);
        // The authority matches the one DownloadManager's URIs use, so openDownloadedFile reaches
        // this provider.
        downloads = Robolectric.setupContentProvider(Downloads.class, "downloads");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 200 times 25 ms, about five seconds, idling the main looper after each sleep so
     * posted callbacks run. It then returns a last check of the condition.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Keeps the controller in the login field so a test can pause the activity afterwards.
     */
    private AlertDialog openLoginAndAccept() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return prompt;
    }

    /** The system's part of the enqueued download: fetch it, record the outcome, send the completion broadcast. */
    private void runDownload() {
        DownloadManager manager = context.getSystemService(DownloadManager.class);
        Cursor cursor = manager.query(new DownloadManager.Query());
        // The update prompt's acceptance must have queued exactly the download read here; with
        // none queued, moveToFirst fails.
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(id));
        File file = new File(context.getCacheDir(), "download-" + id);
        // Any IOException, such as a stopped server, marks the request STATUS_FAILED instead of
        // failing the test, and the completion broadcast is still sent.
        try (InputStream in = new URL(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))).openStream()) {
            Files.copy(in, file.toPath());
            downloads.files.put(id, file);
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (IOException e) {
            request.setStatus(DownloadManager.STATUS_FAILED);
        }
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        AlertDialog prompt = openLoginAndAccept();
        // The prompt's message is the update_description_full text filled with the server's change
        // note.
        assertEquals(context.getString(R.string.update_description_full, "Faster channel switching"), shadowOf(prompt).getMessage());
        runDownload();
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        // A successful download leaves one installer session, and it is for the app's own package.
        assertEquals(1, sessions.size());
        assertEquals(context.getPackageName(), sessions.get(0).getAppPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(ShadowToast.getLatestToast()); // the download timeout ended with the download
        // the committed session reports to the app's status receiver
        shadowOf(installer).setSessionSucceeds(sessions.get(0).getSessionId());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The status receiver's action is the last broadcast sent.
        assertEquals("com.media.OctopusTelecomBox.action.INSTALL_STATUS", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void sameVersionIsNotAskedAndRememberedLoginGoesOn() throws Exception {
        // With the installed version raised to 2, the offered version is not newer. The stored
        // login, password and remember_me then let the login go straight on.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("login", "remember")
                .putString("password", "remember123").putBoolean("remember_me", true).commit();
        Robolectric.setupActivity(LoginActivity.class);
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ChannelsActivity.class.getName());
        }));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No shown dialog may carry the update_info title.
            assertNotEquals(context.getString(R.string.update_info), String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        }
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        openLoginAndAccept();
        // Stopping the server makes runDownload's fetch fail, so no installer session is opened.
        server.stop();
        runDownload();
        assertTrue(context.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        // The two minutes let the download timeout pass before the error toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(context.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        login.pause(); // the receivers are already released
    }

    @Test
    public void failedDownloadBeforeLollipopSaysSo() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Drives DownloadTask directly with a loopback URL on port 1, where the connection fails,
        // and expects the same download_error toast.
        new DownloadTask(activity).execute(new StreamInfo(new URL("http://127.0.0.1:1/app.apk"), "update.apk", activity.getPackageName()));
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(context.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
    }
}
