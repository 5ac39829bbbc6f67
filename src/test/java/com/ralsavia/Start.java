/*
 * Runs the app headless to show its first screen. main hands the optional link to the Robolectric
 * host through a system property and exits with the run's result. Host.run points the
 * configuration at the stub content server, starts the activity and follows it to its final
 * screen, waits out loading, then saves and prints the window.
 */
package com.ralsavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.stub.contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program in its host: the content-server replacement on a free loopback port, and under
 * Robolectric the manifest's launcher activity, followed to the screen it goes on to, or the activity
 * that takes the ralsavia:// link of the first argument when there is one. Once it has settled, the
 * window is written to target/home.png and the texts it shows are printed. Not a test: its name keeps it out of the test run.
 */
public class Start {

    public static void main(String[] args) {
        // Makes Robolectric instrument the Android classes itself instead of using prebuilt
        // instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore passes no arguments to a test, so the link travels as a property; an empty
        // string means no link.
        System.setProperty("start.link", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Host.class);
        // A failure's trace is printed and the exit status is 1, so a script can tell a failed
        // start.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * At mdpi one dp is one pixel, so the window and the saved image are 360 by 640 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public static class Host {

        @Test
        public void run() throws Exception {
            // Port 0 lets the system pick a free port; the base URL then tells which.
            ContentServer server = ContentServer.start(0, new File("stubs/data"));
            Application app = RuntimeEnvironment.getApplication();
            new AppConfiguration(app, AppPaths.getPath(app)).setServerUrl(server.getBaseUrl());
            System.out.println("Content server: " + server.getBaseUrl());

            String link = System.getProperty("start.link");
            Intent intent = link.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            Activity activity = start(intent);
            // An activity that finishes after starting another is replaced by the one it started,
            // until one stays or none was started.
            while (activity.isFinishing() && (intent = shadowOf(app).getNextStartedActivity()) != null) {
                activity = start(intent);
            }
            // Up to 600 idles of at least 20 ms, about 12 seconds, while the loading indicator is
            // still in the layout.
            for (int i = 0; i < 600 && activity.findViewById(R.id.native_home_activity_loading_progress) != null; i++) {
                idle();
            }
            // Then 100 more, about 2 seconds, for what the loaded screen posts in turn.
            for (int i = 0; i < 100; i++) {
                idle();
            }

            View window = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so it holds the whole window.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window: " + png.getPath());
            printTexts(window);
            server.stop();
        }

        /** Starts the activity that takes the intent, as the system would. */
        private static Activity start(Intent intent) throws ClassNotFoundException {
            // Resolves the intent to the class name of the activity that takes it; an intent no
            // activity takes leaves info null.
            ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
            // setup takes the activity through create, start and resume, so it is visible and laid
            // out.
            return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
        }

        private static void idle() throws InterruptedException {
            // Runs the main looper's pending tasks; the sleep gives background threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        private static void printTexts(View view) {
            // A hidden view hides its children too, so the whole branch is skipped.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
