/*
 * Drives MainActivity's booster page under Robolectric and checks effects outside the view: the
 * music stream volume, the stored boost_degree, the service's LoudnessEnhancer gain read by
 * reflection, the notification text and the ring's pixels. Each test begins with reset, which
 * unplugs the headset, sets volume 7 and clears AppHost's leftovers, and most then call start,
 * which binds the service before MainActivity so the page's bind succeeds. The expected gains fit
 * (degree − 50) / 260 × 8000, truncated: 180 gives 4000 and 270 gives 6769.
 */
package com.elmeza.booster.pro;

import static android.media.AudioManager.STREAM_MUSIC;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.media.AudioManager;
import android.media.audiofx.*;
import android.os.*;
import android.os.Process;
import android.view.*;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elmeza.booster.pro.base.BaseFragment;
import com.elmeza.booster.pro.service.ExtraVolumeService;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.dialog.VolumeAlertDialog;
import com.elmeza.booster.pro.ui.view.*;

import java.lang.reflect.Field;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Issue 3: the booster page (VbFragment) and ExtraVolumeService. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class BoosterTest {
    /**
     * Ordered from mute to 200 %; selectedPreset checks all eight.
     */
    private static final int[] PRESETS = {R.id.tv_preset_mute, R.id.tv_preset_30, R.id.tv_preset_60,
            R.id.tv_preset_100, R.id.tv_preset_125, R.id.tv_preset_150, R.id.tv_preset_175, R.id.tv_preset_200};
    private static final String SERVICE = ExtraVolumeService.class.getName();
    private Application app;
    private AudioManager audio;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        audio = app.getSystemService(AudioManager.class);
        // No headset means the no-headset warning rules apply; volume 7 of 15 matches no preset.
        audio.setWiredHeadsetOn(false);
        audio.setStreamVolume(STREAM_MUSIC, 7, 0);
        AppHost.reset();
    }

    /** Starts MainActivity as SplashActivity does; AppHost plays the host for the service. */
    private void start() throws Exception {
        AppHost.bindService();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        // receivers is filled asynchronously, so this polls every 10 ms for up to 5 s before
        // asserting.
        for (int i = 0; i < 500 && field(main, "receivers") == null; i++) Thread.sleep(10);
        assertNotNull(field(main, "receivers"));
        idle();
    }

    /** Private fields: the receivers, and the service's effects (ShadowAudioEffect lists none on SDK 35). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields of the object's exact class, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int gain() throws Exception {
        // getTargetGain returns a float in millibels; the cast truncates toward zero, so 6769.2
        // becomes 6769.
        return (int) ((LoudnessEnhancer) field(AppHost.service.get(), "loudnessEnhancer")).getTargetGain();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the knob at (centre + dx·r, centre + dy·r): left is 90 degrees, up 180, right 270. */
    private void touch(int action, float dx, float dy) {
        View v = main.findViewById(R.id.nr_boost);
        // A third of the smaller side keeps every touch inside the view; only the direction
        // matters to the knob.
        float r = Math.min(v.getWidth(), v.getHeight()) / 3f;
        v.dispatchTouchEvent(obtain(0, 0, action, v.getWidth() / 2f + dx * r, v.getHeight() / 2f + dy * r, 0));
        idle();
    }

    /** Presses the volume bar at a percent and lets go. */
    private void slide(int percent) {
        SeekBar bar = main.findViewById(R.id.seek_bar_volume);
        // x lies that percent along the track between the paddings: with 20 px left padding and a
        // 300 px track, 60 % gives 20 + 180 = 200.
        float x = bar.getPaddingLeft() + percent / 100f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // A tap rather than a drag: the bar jumps to the pressed point.
        for (int action : new int[]{ACTION_DOWN, ACTION_UP}) bar.dispatchTouchEvent(obtain(0, 0, action, x, 10, 0));
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();  // ButterKnife takes no click until the looper ran
    }

    /** The one highlighted preset's id, 0 if none, -1 if several. */
    private int selectedPreset() {
        int found = 0;
        // found takes the first selected id; a second hit sets it to -1, and it stays -1 since it
        // is no longer 0.
        for (int id : PRESETS) if (main.findViewById(id).isSelected()) found = found == 0 ? id : -1;
        return found;
    }

    private static long alerts() {
        // Counts every alert shown in this test, dismissed ones included, so the count only grows.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VolumeAlertDialog).count();
    }

    private static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    private int volume() {
        return audio.getStreamVolume(STREAM_MUSIC);
    }

    private float degree() {
        // -1 means never stored, distinct from the knob's lowest degree 50.
        return Prefs.getFloat(app, "boost_degree", -1f);
    }

    /** Text of the booster notification, null when none is shown. */
    private String notice() {
        // 23555 is NotificationHelper.NOTIFICATION_ID.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(23555);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Whether the ring is painted at the given knob degree (middle of its stroke). */
    private boolean ringAt(float degree) {
        View v = main.findViewById(R.id.rr_boost);
        int w = v.getWidth(), h = v.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // RingRoundView strokes with width m/8 around radius 7m/8, m being half the smaller side,
        // so side × 7/16 is the stroke's centre line; 90 + degree converts to the canvas angle.
        double r = Math.min(w, h) * 7 / 16f, a = Math.toRadians(90 + degree);
        // Exact opaque colour; an anti-aliased edge pixel would differ, hence sampling mid-stroke.
        return b.getPixel((int) (w / 2f + r * Math.cos(a)), (int) (h / 2f + r * Math.sin(a))) == 0xFF53E3AA;
    }

    @Test
    public void knobDragStartsServiceSetsGainAndStoresDegree() throws Exception {
        start();
        // Opening the page with no boost stored starts no service.
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
        touch(ACTION_DOWN, -1, 0);
        touch(ACTION_MOVE, 0, -1);
        // Left then up sweeps the knob to 180, so the ring covers 50..180: 170 painted, 190 not.
        assertTrue(ringAt(170));
        assertFalse(ringAt(190));
        touch(ACTION_UP, 0, -1);
        assertEquals(180f, degree(), 0.01f);
        // The first touch that moves the knob starts ExtraVolumeService, and the page binds it.
        assertEquals(SERVICE, shadowOf(app).getAllStartedServices().get(0).getComponent().getClassName());
        assertNotNull("service bound", BaseFragment.volumeService);
        // (180 − 50) / 260 × 8000 = 4000.
        assertEquals(4000, gain());
        assertEquals("Boost 50%", notice());
        touch(ACTION_DOWN, 1, 0);
        // Right is 270: 220 / 260 × 8000 = 6769.2, truncated. The gain follows the touch before
        // release.
        assertEquals(6769, gain());
        assertTrue(ringAt(260));
        assertEquals(180f, degree(), 0.01f);  // stored on release only
        touch(ACTION_UP, 1, 0);
        assertEquals(270f, degree(), 0.01f);
        assertEquals("Boost 84%", notice());
    }

    @Test
    public void volumeBarSetsStreamVolumeAndHighlightsPreset() throws Exception {
        start();
        slide(60);
        assertEquals(9, volume());  // 60 % of 15
        assertEquals(R.id.tv_preset_60, selectedPreset());
    }

    @Test
    public void presetsSetVolumeAndBoostThroughService() throws Exception {
        Prefs.putFloat(app, "boost_degree", 180f);  // a boost left running: the page binds at once
        Prefs.putBoolean(app, "not_head_set_mode_warning_appeared", true);  // warnings: own test
        start();
        // id, stream volume, stored degree, gain, notification
        Object[][] cases = {{R.id.tv_preset_mute, 0, 50f, 0, null}, {R.id.tv_preset_30, 4, 50f, 0, null},
                {R.id.tv_preset_60, 9, 50f, 0, null}, {R.id.tv_preset_100, 15, 50f, 0, null},
                {R.id.tv_preset_125, 15, 115f, 2000, "Boost 25%"}, {R.id.tv_preset_150, 15, 180f, 4000, "Boost 50%"},
                {R.id.tv_preset_175, 15, 245f, 6000, "Boost 75%"}, {R.id.tv_preset_200, 15, 310f, 8000, "Boost 100%"}};
        for (Object[] c : cases) {
            // Presets up to 100 % move only the volume and park the knob at 50; above that the
            // volume stays 15 and each 25 % adds 65 degrees.
            click((Integer) c[0]);
            assertEquals(c[0], selectedPreset());
            assertEquals(c[1], volume());
            assertEquals((Float) c[2], degree(), 0.01f);
            assertEquals(c[3], gain());
            // assertEquals on objects: null expects no notification at all.
            assertEquals(c[4], notice());
        }
        // No alerts: no headset, and the no-headset warning is already marked seen.
        assertEquals(0, alerts());
        assertEquals("Boost", ((TextView) main.findViewById(R.id.tv_boost)).getText().toString());  // a caption, not a value
    }

    @Test
    public void volumeKeysSetStreamAndMoveBar() throws Exception {
        audio.setStreamVolume(STREAM_MUSIC, 14, 0);
        start();
        SeekBar bar = main.findViewById(R.id.seek_bar_volume);
        // true means the activity consumed the key itself.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(15, volume());
        // Progress is a percent of the maximum: 15 of 15 is 100.
        assertEquals(100, bar.getProgress());
        assertEquals(R.id.tv_preset_100, selectedPreset());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(14, volume());
        // 14 of 15 is 93.3 %, truncated to 93, which no preset matches.
        assertEquals(93, bar.getProgress());
        assertEquals(0, selectedPreset());
    }

    @Test
    public void serviceForegroundTaskRemovedAndStopOnDestroy() throws Exception {
        ExtraVolumeService service = AppHost.bindService();
        Prefs.putFloat(app, "boost_degree", 180f);
        // flags 0, startId 1; with degree 180 the service goes foreground under the notification
        // id.
        AppHost.service.startCommand(0, 1);
        assertEquals(23555, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Boost 50%", notice());
        start();
        controller.pause().stop().destroy();
        assertNull(shadowOf(app).getNextStoppedService());  // the boost outlives the activity
        // Removing the task resets the degree to 50, drops the notification and kills the process,
        // which Robolectric only records.
        service.onTaskRemoved(new Intent());
        assertEquals(50f, degree(), 0f);
        assertNull(notice());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Degree is now 50, so destroying the activity this time stops the service.
        start();
        controller.pause().stop().destroy();
        assertEquals(SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        LoudnessEnhancer enhancer = (LoudnessEnhancer) field(AppHost.service.get(), "loudnessEnhancer");
        AppHost.service.destroy();
        assertThrows(IllegalStateException.class, enhancer::getTargetGain);  // released with the service
    }

    @Test
    public void serviceLevelThresholdsAndForegroundRule() throws Exception {
        ExtraVolumeService service = AppHost.bindService();
        float[][] cases = {{50.5f, 1}, {56f, 2}, {309f, 99}, {310f, 100}};  // degree, level shown
        for (float[] c : cases) {
            Prefs.putFloat(app, "boost_degree", c[0]);
            AppHost.service.startCommand(0, 1);
            // 0.5 degree above 50 already shows 1 % and 309 shows 99, so only 310 reaches 100.
            assertEquals("Boost " + (int) c[1] + "%", notice());
        }
        Prefs.putFloat(app, "boost_degree", 50f);
        Prefs.putBoolean(app, "eq_enable", true);
        AppHost.service.startCommand(0, 1);
        assertEquals("Boost 0%", notice());  // the equalizer alone keeps it
        Prefs.putBoolean(app, "eq_enable", false);
        AppHost.service.startCommand(0, 1);
        // With neither boost nor equalizer the service leaves the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void presetHighlightOnlyOnExactValues() throws Exception {
        start();
        // stored degree, bar percent, highlight; steps far apart, so no press lands on the thumb
        Object[][] cases = {{115f, 100, R.id.tv_preset_125}, {50f, 30, R.id.tv_preset_30}, {115f, 99, 0},
                {50f, 0, R.id.tv_preset_mute}, {114f, 100, 0}, {50f, 31, 0}, {310f, 100, R.id.tv_preset_200}};
        for (Object[] c : cases) {
            Prefs.putFloat(app, "boost_degree", (Float) c[0]);
            // The highlight needs both values exact: degree 114 or a bar at 99 or 31 matches no
            // preset.
            slide((Integer) c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], selectedPreset());
        }
    }

    @Test
    public void warningsAskOnceAndCancelClearsHighlight() throws Exception {
        // With a headset, the presets clicked here ask for the headset warning until it is
        // confirmed.
        audio.setWiredHeadsetOn(true);
        start();
        click(R.id.tv_preset_150);
        assertEquals(1, alerts());
        answer(R.id.rl_cancle);
        // Cancel also drops the highlight the click had set.
        assertEquals(0, selectedPreset());
        assertEquals(-1f, degree(), 0f);  // nothing applied
        click(R.id.tv_preset_100);  // not confirmed yet: asks again
        assertEquals(2, alerts());
        answer(R.id.rl_ok);
        assertTrue(Prefs.getBoolean(app, "head_set_mode_warning_appeared", false));
        // Confirming applies the preset that asked.
        assertEquals(R.id.tv_preset_100, selectedPreset());
        click(R.id.tv_preset_200);  // headset warning already seen
        assertEquals(2, alerts());
        // Applied at once: 200 % is degree 310.
        assertEquals(310f, degree(), 0.01f);
        audio.setWiredHeadsetOn(false);
        click(R.id.tv_preset_200);  // without a headset 200 % asks once more
        assertEquals(3, alerts());
        answer(R.id.rl_ok);
        assertTrue(Prefs.getBoolean(app, "not_head_set_mode_warning_appeared", false));
        click(R.id.tv_preset_200);
        // Both warnings confirmed: no dialog, the preset applies directly.
        assertEquals(3, alerts());
        assertEquals(R.id.tv_preset_200, selectedPreset());
    }
}
