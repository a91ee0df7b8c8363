package com.example.sweetcam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, under Robolectric (not a test: main() runs it): the Application,
 * then the manifest's LAUNCHER activity, with the phone's storage and media store; runs the splash to its Start button, presses it, and saves
 * a PNG of each screen reached under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Runs this class through JUnit so Robolectric's runner builds the Android sandbox; the exit
     * code is 0 only when the run passed, so a script can check it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The phone's part: its storage and its media store (the folder named by sweetcam.media).
        ShadowEnvironment.addExternalDir("sdcard");
        // The stub provider must be registered before any screen opens, or their media store
        // queries would find no provider for that authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        save(splash, "1-splash");

        // The splash waits 9 s (a coroutine on real time) and then polls; give it up to 20 s.
        View start = splash.findViewById(R.id.btn_start);
        // Idling the looper alone cannot get past the splash's real-time wait, so each step also
        // sleeps 100 ms of wall time; 20 s leaves room over the 9 s wait.
        for (long end = System.currentTimeMillis() + 20000; start.getVisibility() != View.VISIBLE; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no Start button");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        save(splash, "2-splash-start");
        start.performClick();
        ShadowLooper.idleMainLooper();

        // This is null if pressing Start launched nothing, and open would then fail on the missing
        // component.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = open(next);
        save(screen, "3-" + screen.getClass().getSimpleName());
    }

    private Activity open(Intent intent) throws Exception {
        // The intent must name its component explicitly, since the class is loaded by that name.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Two seconds for the screen to settle, its network answers included.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return activity;
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The size comes from the laid-out decor view; at w360dp-h640dp and xhdpi (2x) the screen
        // is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
