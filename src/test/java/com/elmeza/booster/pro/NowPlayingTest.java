/*
 * Robolectric tests for MainActivity's now-playing bar, player buttons and LED visualizer, driven
 * by the broadcasts that music players send. setUp clears by reflection the static state that
 * outlives a test: the MusicStateProvider instance, the effect receiver's session id, and the
 * Amazon and Spotify play flags. It then binds the service. start builds an activity and waits
 * until its receivers field is set, so that broadcasts from send reach it. send idles the main
 * looper, so receivers and the UI updates they post finish first. lastState reads the provider's
 * shared MusicState, which tests check after each broadcast.
 */
package com.elmeza.booster.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elmeza.booster.pro.receiver.AmazonReceiver;
import com.elmeza.booster.pro.receiver.SpotifyReceiver;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.fragment.VbFragment;
import com.elmeza.booster.pro.ui.view.AudioEffectReceiver;
import com.elmeza.booster.pro.ui.view.LedAnimator;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Issue 5: now playing bar, player controls and the LED visualizer of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class NowPlayingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static state survives between tests in one run, so each piece is cleared here before the
        // service binds.
        AppHost.reset();
        set(MusicStateProvider.class, null, "instance", null);
        set(AudioEffectReceiver.class, AudioEffectReceiver.getInstance(), "sessionId", 0);
        set(AmazonReceiver.class, null, "isPlaying", false);
        set(SpotifyReceiver.class, null, "isPlaying", false);
        AppHost.bindService();
    }

    @Test
    public void broadcastShowsTrackAndResumeShowsLastState() throws Exception {
        ActivityController<MainActivity> first = start();
        MainActivity main = first.get();
        // Only an artist and no track, so the title falls back to the unknown string and the
        // artist line is hidden.
        send(new Intent("com.android.music.metachanged").putExtra("artist", "Nobody"));
        assertEquals(app.getString(R.string.magic_string_unknown), text(main, R.id.tv_song_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_artist).getVisibility());

        send(new Intent("com.android.music.metachanged")
                .putExtra("artist", "Nina").putExtra("track", "Sinnerman").putExtra("playing", true));
        assertEquals("Sinnerman", text(main, R.id.tv_song_name));
        assertEquals("Nina", text(main, R.id.tv_artist));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_artist).getVisibility());
        MainActivity again = start().get();   // a new screen learns the track only in onResume
        assertEquals("Sinnerman", text(again, R.id.tv_song_name));
        assertEquals("Nina", text(again, R.id.tv_artist));
        // Destroying the first screen removes it from the listener hub, while the second stays
        // registered.
        first.pause().stop().destroy();
        assertFalse(MediaListenerHub.getInstance().listeners.contains(main));
        assertTrue(MediaListenerHub.getInstance().listeners.contains(again));
    }

    @Test
    public void controlsSendMediaKeysAndTrackAreaOpensPlayer() throws Exception {
        MainActivity main = start().get();
        for (int id : new int[]{R.id.iv_play_button, R.id.iv_player_next, R.id.iv_pre}) {
            main.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<KeyEvent> keys = shadowOf(app.getSystemService(AudioManager.class))
                .getDispatchedMediaKeyEvents();
        // Only down events are compared, in button order: play/pause, next, previous.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS),
                keys.stream().filter(k -> k.getAction() == KeyEvent.ACTION_DOWN)
                        .map(KeyEvent::getKeyCode).collect(Collectors.toList()));
        assertEquals(6, keys.size());   // each key goes down and up

        // With activity checks on, starting an intent that nothing resolves throws, so a passing
        // click shows the activity handles a missing player.
        shadowOf(app).checkActivities(true);
        // Drops activities started earlier, so the null check sees only this click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.con_screen).performClick();   // no player installed: only logged
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // An activity with the MUSIC_PLAYER action and the default category is enough for the
        // intent to resolve.
        ComponentName player = new ComponentName("org.player", "org.player.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter("android.intent.action.MUSIC_PLAYER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);   // a player
        main.findViewById(R.id.con_screen).performClick();
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void visualizerLightsLedsWhileResumed() throws Exception {
        // Granted before start, so the visualizer exists for the asserts below.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        assertNotNull(main.visualizer);
        Visualizer visualizer = main.visualizer.audioVisualizer;
        assertTrue(visualizer.getEnabled());
        LedAnimator thread = main.ledThread;
        assertTrue(thread.isAlive());

        VbFragment page = (VbFragment) main.pageAdapter.getItem(0);
        shadowOf(visualizer).setSource(amplitude(30));
        // A swing of 30 must light some but not all LEDs. The 120 swing must then light more than
        // that count.
        await(() -> page.mLedLeft1.ledCount > 0 && page.mLedLeft1.ledCount < 16);
        int quiet = page.mLedLeft1.ledCount;
        shadowOf(visualizer).setSource(amplitude(120));
        await(() -> page.mLedLeft1.ledCount > quiet);

        // Pausing drops the visualizer and ends the LED thread, and join waits up to 2 s for it.
        controller.pause();
        assertNull(main.visualizer);
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertThrows(IllegalStateException.class, visualizer::getEnabled);   // released

        // A one-element array, so the anonymous Canvas can count its drawBitmap calls.
        int[] drawn = {0};
        page.mLedLeft1.ledCount = 1;   // one lit LED over the 16 of the other set
        page.mLedLeft1.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0]++;
            }
        });
        assertEquals(17, drawn[0]);
    }

    @Test
    public void powerAmpCountsOnlyItsOwnSource() throws Exception {
        start();
        String source = "com.maxmpz.audioplayer.source";
        Intent noSource = new Intent("com.android.music.metachanged").putExtra("track", "Amp");
        send(noSource);   // PowerAmp is told last, so its state would win
        // Without the source extra, the Android Music reading stands.
        assertEquals("Android Music SongPlayer", lastState().playerName);
        send(new Intent(noSource).putExtra(source, "com.maxmpz.audioplayer"));
        // Only a source value naming PowerAmp itself switches the player name.
        assertEquals("PowerAmp SongPlayer", lastState().playerName);
        send(new Intent(noSource).putExtra(source, "other.player"));
        assertEquals("Android Music SongPlayer", lastState().playerName);
    }

    @Test
    public void amazonAndSpotifyKeepTheirPlayFlagAcrossBroadcasts() throws Exception {
        MainActivity main = start().get();
        send(new Intent("com.amazon.mp3.playstatechanged").putExtra("com.amazon.mp3.previous_playstate", 2));
        // The first play-state broadcast sets playing, and the later one with another value clears
        // it.
        assertTrue(lastState().playing);
        send(new Intent("com.amazon.mp3.metachanged").putExtra("com.amazon.mp3.track", "Prime"));
        assertTrue(lastState().playing);   // metadata keeps the flag of the last play state
        assertEquals("Prime", text(main, R.id.tv_song_name));
        send(new Intent("com.amazon.mp3.playstatechanged").putExtra("com.amazon.mp3.previous_playstate", 3));
        assertFalse(lastState().playing);

        // Spotify's flag likewise comes from its playback broadcast and survives the metadata
        // broadcast.
        send(new Intent("com.spotify.music.playbackstatechanged").putExtra("playing", true));
        send(new Intent("com.spotify.music.metadatachanged").putExtra("artist", "Sia").putExtra("track", "Alive"));
        assertTrue(lastState().playing);
        assertEquals("Alive", text(main, R.id.tv_song_name));
    }

    @Test
    public void walkmanPlayStateComesFromTheAction() throws Exception {
        MainActivity main = start().get();
        String control = "com.sonyericsson.music.playbackcontrol.";
        // A track start alone marks playing, with no playing extra.
        send(new Intent(control + "ACTION_TRACK_STARTED").putExtra("TRACK_NAME", "Xperia").putExtra("ARTIST_NAME", "Sony"));
        assertTrue(lastState().playing);
        assertEquals("Xperia", text(main, R.id.tv_song_name));
        send(new Intent(control + "ACTION_SKIPPED"));
        assertTrue(lastState().playing);   // a skip keeps the last play state
        // Completion clears the flag even though its extra says true.
        send(new Intent("com.sonyericsson.music.TRACK_COMPLETED").putExtra("playing", true));
        assertFalse(lastState().playing);
        send(new Intent(control + "ACTION_SKIPPED"));
        assertFalse(lastState().playing);
    }

    @Test
    public void providerTakesTheOpenSessionOnlyWhilePlaying() throws Exception {
        start();
        MusicStateProvider provider = MusicStateProvider.getInstance(app);
        // Session 7 opens while nothing is playing, so the provider does not take it yet.
        send(session(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION, 7));
        send(new Intent("com.htc.music.metachanged").putExtra("track", "One").putExtra("isplaying", false));
        assertEquals(0, provider.getSessionId());
        send(new Intent("com.htc.music.metachanged").putExtra("isplaying", true));
        assertEquals(7, provider.getSessionId());
        send(session(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION, 7));
        send(new Intent("com.htc.music.metachanged").putExtra("isplaying", true));
        // After the close, playing alone gives 0 again.
        assertEquals(0, provider.getSessionId());
    }

    private ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Field receivers = MainActivity.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        // Waits up to 5 s of wall time, then idles and fails if the field is still null, because
        // broadcasts sent before registration would reach no receiver.
        long end = System.currentTimeMillis() + 5000;
        while (receivers.get(controller.get()) == null && System.currentTimeMillis() < end) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("receivers not registered", receivers.get(controller.get()));
        return controller;
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent session(String action, int id) {
        // The session id travels in the standard EXTRA_AUDIO_SESSION extra.
        return new Intent(action).putExtra(AudioEffect.EXTRA_AUDIO_SESSION, id);
    }

    private MusicState lastState() {
        return MusicStateProvider.getInstance(app).getMusicState();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A steady 8-bit waveform the given amount above silence (128). */
    private static ShadowVisualizer.VisualizerSource amplitude(int swing) {
        return new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // Every sample is 128 + swing. The cast keeps the low 8 bits, so a swing of 30
                // gives 158, which is stored as -98 and reads back as 158 unsigned.
                Arrays.fill(waveform, (byte) (128 + swing));
                return Visualizer.SUCCESS;
            }
        };
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and fails after 5 s. Idling on each pass lets posted main-looper work
        // run, and the last idle runs whatever the final pass posted.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        // Static fields are set with a null target, and instance fields need the owning object.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
