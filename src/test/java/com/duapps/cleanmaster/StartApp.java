/*
 * Starts the app under Robolectric with native rendering at a fixed screen size and reports what
 * it ends up showing. startServers runs once before the test and gives the stub server its folder.
 * start then copies the requested files, launches MainActivity, and alternates main-looper idling
 * with real sleeps until the scan leaves the scanning state. It then walks the view tree to print
 * text and draws the decor view into a PNG. Everything runs in one test method, so the order of
 * these steps is fixed.
 */
package com.duapps.cleanmaster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import gallalix.ScanState;
import localserver.StubServer;

/**
 * The README's start command, not a test: starts the app as Android does (DCApp, then MainActivity
 * through the launcher intent), lets its scan run over the files of -Dstart.files copied onto the
 * emulated external storage, prints the texts on screen and saves a screenshot to -Dstart.png.
 * The stand-in update and config servers serve the folder -Dstart.server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @BeforeClass
    public static void startServers() throws IOException {
        // An empty property falls back to a fresh, empty temp directory, so the server always has
        // a folder to serve even when none is given.
        String dir = System.getProperty("start.server", "");
        StubServer.start(dir.isEmpty() ? Files.createTempDirectory("server").toFile() : new File(dir));
    }

    @Test
    public void start() throws Exception {
        String files = System.getProperty("start.files", "");
        if (!files.isEmpty()) {
            // The copy has to happen before the activity is built, or the scan would start over
            // empty storage.
            copy(new File(files).toPath(), Environment.getExternalStorageDirectory().toPath());
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // At most 600 rounds, each advancing 50 ms of looper time and sleeping 50 ms of real time.
        // The sleep lets the scan's worker threads progress while the idling runs their
        // main-thread posts. The wait is capped at roughly 30 s of real time, and the loop is
        // skipped entirely if the state is not scanning right after setup.
        for (int i = 0; i < 600 && activity.scanState == ScanState.STATE_SCANNING; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Runs delayed UI work posted after the scan ends, so the screenshot shows the settled
        // screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        System.out.println("== on screen (" + activity.scanState + ")");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which under w360dp-h640dp at hdpi
        // (1.5x) is about 540 by 960 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default path is relative to the working directory, and its parent folder must
        // already exist or the stream constructor throws.
        File png = new File(System.getProperty("start.png", "target/main-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Also ends view animations, which advance only on real frames that a headless draw lacks. */
    private static void printTexts(View view) {
        // This runs before the visibility check, so hidden views also get their animation cleared.
        view.clearAnimation();
        // A hidden or gone view is skipped together with its whole subtree, including its
        // descendants' text and animations.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk yields the root first and parents before their children, so each directory is
        // created before any file inside it. The try-with-resources closes the directory stream.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                // The root relativizes to an empty path, which maps onto the target itself.
                // Resolving by string rather than by Path avoids mixing paths from different
                // file-system providers.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    // Replacing existing files lets repeated runs over the same emulated storage
                    // overwrite earlier copies.
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
