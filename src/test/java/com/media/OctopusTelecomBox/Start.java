package com.media.OctopusTelecomBox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.MiddlewareServer;

/**
 * The start: the host's part of running the app here, with Robolectric as the Android host. It starts the stand-in
 * middleware on a free loopback port, points the server-address setting at it, launches the manifest's launcher
 * intent (Robolectric has already created {@link App}), follows the activities the app starts, then saves a
 * screenshot of the screen to target/start.png and prints the texts on it. Run: mvn -q test-compile exec:exec@start
 * With -Dstart.login=... -Dstart.password=... it types them on the login screen and presses its sign-in button, as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 takes a free loopback port, so the server's base URL is read back rather than
        // fixed.
        MiddlewareServer server = MiddlewareServer.start(0, new File("stubs/data.txt"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppUtils.saveServerAddress(server.baseUrl(), app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = launch(launch);
            // Without -Dstart.login the value is empty and the sign-in step is skipped.
            String login = System.getProperty("start.login", "");
            if (!login.isEmpty()) {
                ((TextView) activity.findViewById(R.id.editText1)).setText(login);
                ((TextView) activity.findViewById(R.id.editText2)).setText(System.getProperty("start.password", ""));
                activity.findViewById(R.id.sign_in).performClick();
                settle();
            }
            // Keeps launching whatever the current activity started until it starts nothing more.
            // The last activity reached is the one captured.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                activity = launch(next);
            }
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size from the 960x540 dp qualifier. Drawing into
            // it gives real pixels only because of the NATIVE graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + activity.getClass().getSimpleName() + ", saved to target/start.png");
            printTexts(screen);
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so an intent without an explicit
        // component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static void settle() throws InterruptedException {
        // Sixty rounds of idling with 50 ms sleeps, about 3 s, let replies from background threads
        // post back to the main looper.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // An invisible view and all its children are left out of the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
