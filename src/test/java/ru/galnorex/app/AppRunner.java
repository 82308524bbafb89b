package ru.galnorex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.GalnorexServer;

/**
 * The README's start command, not a test (surefire's default pattern leaves it out): starts the
 * server replacement, runs the app under Robolectric as Android starts it (the launcher intent, or
 * the activity the manifest routes -Dlink=URL to), lets the main looper settle and saves the screen
 * as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppRunner {
    @Test
    public void run() throws Exception {
        // Port 0 takes a free port; baseUrl carries it.
        GalnorexServer server = GalnorexServer.start(0);
        // Set before any activity is built, so the app's requests go to the replacement.
        System.setProperty("galnorex.api.base", server.baseUrl());
        System.setProperty("galnorex.walk.base", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Empty when -Dlink is not given; then the launcher intent is used.
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        Activity activity = null;
        // A trampoline (OAuthReturnActivity) starts another activity and finishes: follow it.
        ResolveInfo target;
        // Stops at an intent nothing resolves or one for another package, such as a browser; this
        // app's last activity is the one drawn.
        while (intent != null && (target = app.getPackageManager().resolveActivity(intent, 0)) != null
                && target.activityInfo.packageName.equals(app.getPackageName())) {
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory.
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out);
        server.stop();
    }

    /** Runs the main looper, with time moving on, while the app's background requests finish. */
    static void settle() throws InterruptedException {
        // 40 passes of 100 ms looper time and 50 ms real sleep: 4 s of app time and about 2 s of
        // wall time for background threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
