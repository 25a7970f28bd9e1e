/*
 * Walks the launch path under Robolectric: resolves the launcher activity, sets it up, clicks
 * through to the splash, has AppHost bind ExtraVolumeService and start MainActivity, then switches
 * to the equalizer page. At each stop save draws a window's decor view into a bitmap and writes a
 * PNG. The test asserts little beyond the screens existing; its output is the pictures.
 */
package com.elmeza.booster.pro;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import org.robolectric.RuntimeEnvironment;

import com.elmeza.booster.pro.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone would and saves a PNG of each screen under target/screens/.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {EqualizerTest.Device.class, EqualizerTest.DeviceEq.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent tests whichever activity the manifest marks as launcher;
        // with none it returns null and the next line fails.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity policy = (Activity) Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        save(policy, "policy");

        policy.findViewById(R.id.policy_start).performClick();
        Activity splash = AppHost.next(policy).get();
        // Registered before MainActivity is built, so its bindService finds the binder.
        AppHost.bindService();
        MainActivity main = AppHost.<MainActivity>next(splash).get();
        // Runs posted work, such as the permission dialog, before the picture.
        shadowOf(main.getMainLooper()).idle();
        save(main, "main_booster");
        // The dialog has a window of its own, which the activity's decor view does not contain.
        save(ShadowDialog.getLatestDialog().getWindow(), "permission_dialog");
        main.findViewById(R.id.iv_eq).performClick();
        // The pager slides to the page; the picture waits until it has settled.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.chb_switch).performClick(); // the service binds; the bars take the preset
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "main_equalizer");
    }

    private static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow(), name);
    }

    private static void save(Window window, String name) throws Exception {
        View root = window.getDecorView();
        assertNotNull(root);
        // The decor view must already be laid out; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
