/*
 * Robolectric tests that drive MainActivity's equalizer page through its views, then check the
 * results in preferences, in the bound ExtraVolumeService's effects, and in the dialogs and toasts
 * shown. Two shadows make every effect report control and give the equalizer five bands. setUp
 * clears static state, enables the equalizer and binds the service before each test. launch then
 * builds the activity, opens the equalizer page and keeps the fragment in eq. Helpers read band
 * levels back from the service, read and write stored presets as Gson JSON, and work the preset
 * list's rows and the save dialog. They idle the main looper after each click so that posted work
 * runs before any assert.
 */
package com.elmeza.booster.pro;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.media.audiofx.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.elmeza.booster.pro.service.ExtraVolumeService;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.fragment.EqFragment;
import com.elmeza.booster.pro.ui.view.*;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.IntStream;

/** Issue 4: the equalizer page, its preset list and save dialog, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {EqualizerTest.Device.class, EqualizerTest.DeviceEq.class})
public class EqualizerTest {

    /** As on a phone, the effects hold control (Robolectric says no, so no band would be set). */
    @Implements(AudioEffect.class)
    public static class Device extends ShadowAudioEffect {
        /**
         * Only this answer of ShadowAudioEffect is replaced, and DeviceEq inherits it, so the
         * equalizer reports control too.
         */
        @Implementation
        protected boolean native_hasControl() {
            return true;
        }
    }

    /** Five bands of -1500..1500 mB (ShadowEqualizer's range is 0..0). */
    @Implements(Equalizer.class)
    public static class DeviceEq extends Device {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // Reads the requested parameter id from the request buffer's bytes.
            int p = AudioEffect.byteArrayToInt(param.array());
            // Id 1 gets the low and high level as two shorts back to back. Id 0 gets the single
            // short 5. Any other id gets 0.
            return Optional.of(ByteBuffer.wrap(p == 1 ? AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500),
                    AudioEffect.shortToByteArray((short) 1500)) : AudioEffect.shortToByteArray((short) (p == 0 ? 5 : 0))));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // Set by launch and null before it, so each test calls launch before touching the page.
    private EqFragment eq;

    @Before
    public void setUp() throws Exception {
        // Static host state is cleared first. The preference is then written before bindService,
        // so the new service sees the equalizer enabled when it binds.
        AppHost.reset();
        // This static field would otherwise carry the last click of the previous test into this
        // test's first click.
        ClickGuard.lastClickTime = 0;
        Prefs.putBoolean(app, "eq_enable", true); // the service binds at start
        AppHost.bindService();
    }

    private void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field receivers = MainActivity.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        // Polls the private receivers field every 10 ms, at most 500 times (about 5 s). If the
        // field stays null, launch goes on without failing.
        for (int i = 0; i < 500 && receivers.get(main) == null; i++) Thread.sleep(10);
        // The click switches pages. Idling runs the posted change before the fragment at page
        // index 1 is taken from the adapter.
        main.findViewById(R.id.iv_eq).performClick();
        idle();
        eq = (EqFragment) main.pageAdapter.getItem(1);
    }

    @Test
    public void switchTurnsEqualizerOffAndOnAndIsStored() throws Exception {
        launch();
        assertTrue(eq.mChbSwitch.isChecked());
        eq.mChbSwitch.performClick();
        assertFalse(Prefs.getBoolean(app, "eq_enable", true));
        assertFalse(effect("equalizer").getEnabled());
        // dispatchTouchEvent's result shows whether the bar consumed the touch.
        assertFalse(touch(eq.mVbEqualizer0, ACTION_DOWN, 10, 500)); // bars off
        eq.mChbSwitch.performClick();
        assertTrue(Prefs.getBoolean(app, "eq_enable", false));
        assertTrue(effect("equalizer").getEnabled());
        assertTrue(touch(eq.mVbEqualizer0, ACTION_DOWN, 10, 500));
    }

    @Test
    public void lossOfEqualizerControlToldOnlyWhileSwitchIsOn() throws Exception {
        launch();
        control(true);
        control(false);
        assertEquals(app.getString(R.string.equalizer_disconnected), ShadowToast.getTextOfLatestToast());
        // Clears the toast record, so the count below covers only toasts shown after the switch is
        // turned off.
        ShadowToast.reset();
        eq.mChbSwitch.performClick();
        control(true);
        control(false);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void restartedServiceGetsCurrentPresetsBands() throws Exception {
        launch();
        row(open(eq.mTvMode), 9).performClick(); // Rock
        idle();
        // Resetting and binding again gives a service without Rock's levels, so the asserts show
        // that launch reapplies the stored preset.
        AppHost.reset();
        AppHost.bindService(); // flat again, as after a restart
        launch();
        assertEquals("Rock", mode());
        assertArrayEquals(new int[]{500, 300, -100, 300, 500}, bands());
        // Index 22 is the Custom row, whose levels come from genre_custom_json.
        Prefs.putString(app, "genre_custom_json", new Gson().toJson(new Genre("Custom", -200, 0, 0, 0, 700)));
        Prefs.putInt(app, "current_genre", 22);
        AppHost.reset();
        AppHost.bindService();
        launch();
        assertArrayEquals(new int[]{-200, 0, 0, 0, 700}, bands());
    }

    @Test
    public void draggingBarSetsBandShowsValueAndMakesCustom() throws Exception {
        launch();
        View bar = eq.mVbEqualizer1;
        // One step is the bar's content height over 30, so up4 lies four steps above y = 500. With
        // a 600 px content height, a step is 20 px and up4 is 420. Multiplying before dividing
        // truncates only once.
        int up4 = 500 - 4 * (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 30;
        draw(bar); // the first frame
        touch(bar, ACTION_DOWN, 10, 500);
        draw(bar);
        touch(bar, ACTION_MOVE, 10, up4);
        draw(bar);
        touch(bar, ACTION_UP, 10, up4);
        draw(bar); // the frame after release keeps the value
        // Progress runs 0..3000 with 1500 at 0 mB. So 1900 is band 1's 400 mB, which the "+4" dB
        // caption also shows.
        assertEquals(1900, eq.mVbEqualizer1.getProgress());
        assertArrayEquals(new int[]{300, 400, 0, 0, 300}, bands()); // from Normal
        assertEquals("+4", eq.mTvEqualizerValue1.getText().toString());
        assertEquals("Custom", mode());
        // The page moved to Custom, index 22, and stored the dragged levels in genre_custom_json.
        assertEquals(22, Prefs.getInt(app, "current_genre", 0));
        assertEquals(400, new Gson().fromJson(Prefs.getString(app, "genre_custom_json", ""), Genre.class).band1);
    }

    /** A drag in one-step moves, each within the touch slop, drawn only when a move invalidated it. */
    @Test
    public void draggingBarInSmallMovesAppliesWhereThumbStops() throws Exception {
        launch();
        View bar = eq.mVbEqualizer3;
        // Kept as a float so each move lands exactly one more step down.
        float step = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 30f;
        draw(bar);
        int[] actions = {ACTION_DOWN, ACTION_MOVE, ACTION_MOVE, ACTION_MOVE, ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // DOWN at y = 500, the three MOVEs one, two and three steps lower, and UP at the third
            // step again, because min caps i at 3.
            touch(bar, actions[i], 10, 500 + Math.min(i, 3) * step);
            if (bar.isDirty()) {
                draw(bar);
            }
        }
        assertEquals(1200, eq.mVbEqualizer3.getProgress()); // -3 dB of 0..3000
        // Three steps down from 0 mB, at 100 mB a step (3000 over 30), gives -300.
        assertEquals(-300, bands()[3]);
        assertEquals("-3", eq.mTvEqualizerValue3.getText().toString());
        assertEquals(-300, new Gson().fromJson(Prefs.getString(app, "genre_custom_json", ""), Genre.class).band3);
    }

    @Test
    public void knobsSetBassAndVirtualizerStrengths() throws Exception {
        launch();
        // Each knob gets a DOWN and then an UP at the same point, with the two knobs interleaved.
        for (int action : new int[]{ACTION_DOWN, ACTION_UP}) {
            touch(eq.mNRBass, action, eq.mNRBass.getWidth() / 2f, 0); // straight up: 180 degrees
            touch(eq.mNRVir, action, 0, eq.mNRVir.getHeight() / 2f); // left: 90 degrees
        }
        assertEquals(500, ((BassBoost) effect("bassBoost")).getRoundedStrength());
        assertEquals(153, ((Virtualizer) effect("virtualizer")).getRoundedStrength());
        // The knob angles are stored in degrees: the 180 and 90 that the touches aimed at.
        assertEquals(180f, Prefs.getFloat(app, "bass_degree", 0), 0.01f);
        assertEquals(90f, Prefs.getFloat(app, "virtualizer_degree", 0), 0.01f);
    }

    /** Enlarged system text: the knob captions still shrink to one line of their 20 dp height. */
    @Test
    @Config(fontScale = 2f)
    public void knobCaptionsFitTheirHeightAtLargeFontScale() throws Exception {
        launch();
        for (TextView caption : new TextView[]{eq.mTvBass, eq.mTvVirtualizer}) {
            // Line height is descent minus ascent; ascent is negative, above the baseline.
            Paint.FontMetrics line = caption.getPaint().getFontMetrics();
            assertTrue(line.descent - line.ascent <= caption.getHeight());
        }
    }

    @Test
    public void presetListShowsAllKindsMarksCurrentAndAppliesPick() throws Exception {
        // Stored presets follow the Custom row at 22, so Mine is row 23 and Loud is row 24.
        store(g("Mine"), new Genre("Loud", 100, 200, 300, 400, 500));
        Prefs.putInt(app, "current_genre", 24);
        launch();
        assertArrayEquals(new int[]{100, 200, 300, 400, 500}, bands());
        Dialog list = open(eq.mTvMode);
        assertTrue(row(list, 24).findViewById(R.id.iv_selected).isSelected());
        assertFalse(row(list, 0).findViewById(R.id.tv_content).isSelected());
        assertEquals("Custom", text(row(list, 22)));
        assertNull(row(list, 22).findViewById(R.id.iv_edit)); // 22: plain row
        assertEquals("Mine", text(row(list, 23)));
        assertNotNull(row(list, 23).findViewById(R.id.iv_edit)); // 23: editable row
        row(list, 9).performClick(); // Rock
        idle();
        assertFalse(list.isShowing());
        assertArrayEquals(new int[]{500, 300, -100, 300, 500}, bands());
        assertEquals("Rock", mode());

        row(open(eq.mTvMode), 23).performClick();
        idle();
        // Mine was stored with every level at 0.
        assertArrayEquals(new int[5], bands());
        assertEquals("Mine", mode());
    }

    @Test
    public void savingStoresCurrentLevelsUpToTenPresets() throws Exception {
        Genre[] nine = new Genre[9];
        for (int i = 0; i < 9; i++) nine[i] = g("P" + i);
        store(nine);
        short[] levels = {-300, 0, 200, 500, 1200};
        // Written through the service's own Equalizer, so the save below must read them back from
        // the service.
        for (short b = 0; b < 5; b++) ((Equalizer) effect("equalizer")).setBandLevel(b, levels[b]);
        Prefs.putInt(app, "current_genre", 22); // Custom with no levels stored keeps the service's
        launch();
        assertFalse(save("Party").isShowing());
        // The new preset is appended after the nine, at index 9, with the levels set above.
        assertEquals("{\"name\":\"Party\",\"band0\":-300,\"band1\":0,\"band2\":200,\"band3\":500,\"band4\":1200}",
                new Gson().toJson(stored()[9]));
        assertEquals("Party", mode());
        // 32 is the first stored row, 23, plus the new preset's index, 9.
        assertEquals(32, Prefs.getInt(app, "current_genre", 0));
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        save("More"); // an eleventh
        assertEquals(app.getString(R.string.save_max), ShadowToast.getTextOfLatestToast());
        assertEquals(10, stored().length);
    }

    @Test
    public void savedPresetRenamedAndDeletedAtItsStoredIndex() throws Exception {
        // A, B and C sit at rows 23, 24 and 25, and B at 24 is current.
        store(g("A"), g("B"), g("C"));
        Prefs.putInt(app, "current_genre", 24);
        launch();
        Dialog list = open(eq.mTvMode);
        // The surrounding spaces are trimmed before the name is stored and shown.
        rename(list, 24, " Bee ");
        assertEquals("[A, Bee, C]", names());
        assertEquals("Bee", mode());

        // Deletes A at row 23, the first stored entry.
        row(list, 23).findViewById(R.id.iv_delete).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Color.luminance(confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor()) > 0.3f);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[Bee, C]", names());
        assertEquals(22, Prefs.getInt(app, "current_genre", 0));
        assertEquals("Custom", mode());
        assertFalse(list.isShowing());
    }

    @Test
    public void saveRefusesBlankAndTakenNames() throws Exception {
        store(g("Mine"));
        launch();
        assertTrue(save("   ").isShowing());
        // Names are compared after trimming, against built-in names such as Rock as well as stored
        // ones.
        for (String taken : new String[]{" Rock ", "Mine "}) {
            assertTrue(save(taken).isShowing());
            assertEquals(app.getString(R.string.save_existed), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("[Mine]", names());
    }

    @Test
    public void renameRefusesEmptyTakenAndBuiltInNames() throws Exception {
        store(g("A"), g("B"));
        launch();
        Dialog list = open(eq.mTvMode);
        rename(list, 23, "  ");
        assertEquals(app.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
        // Renaming A to a stored name, a built-in name or Custom gets the same refusal.
        for (String taken : new String[]{"B", "Flat", "Custom"}) {
            rename(list, 23, taken);
            assertEquals("Preset " + taken + " already exists", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("[A, B]", names());
        rename(list, 23, "ABCDEFGHIJKLMN"); // the field takes 10 characters
        assertEquals("[ABCDEFGHIJ, B]", names());
    }

    private String mode() {
        return eq.mTvMode.getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work finishes before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void draw(View v) {
        // Draws onto a throwaway bitmap of the view's size. The view must be laid out first,
        // because a zero width or height makes createBitmap throw.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static boolean touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The result tells whether the view
        // consumed the event.
        return v.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    /** The service's own effect (package-private field). */
    private static <T extends AudioEffect> T effect(String field) throws Exception {
        // Reads the field from the service AppHost holds now. The unchecked cast fails only where
        // a caller expects the wrong effect type.
        Field f = ExtraVolumeService.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(AppHost.service.get());
    }

    /** The device tells the service's equalizer that it gained or lost control. */
    private static void control(boolean held) throws Exception {
        // Calls AudioEffect's private static event entry with a weak reference to the service's
        // equalizer, passing 1 for held and 0 for lost.
        Method post = AudioEffect.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        post.invoke(null, new WeakReference<>(effect("equalizer")), 0, held ? 1 : 0, 0, null);
        idle();
    }

    private static int[] bands() {
        // Reads bands 0 to 4 from the service, the five bands DeviceEq reports.
        return IntStream.range(0, 5).map(AppHost.service.get()::getBandLevel).toArray();
    }

    private void store(Genre... genres) {
        // Overwrites the whole stored list with these presets as one JSON array.
        Prefs.putString(app, "custom_genre_list", new Gson().toJson(Arrays.asList(genres)));
    }

    private Genre[] stored() {
        // When nothing is stored, the "[]" default gives an empty array.
        return new Gson().fromJson(Prefs.getString(app, "custom_genre_list", "[]"), Genre[].class);
    }

    private String names() {
        // Formats the names as Arrays.toString does, for example [A, B].
        return Arrays.toString(Arrays.stream(stored()).map(g -> g.name).toArray());
    }

    private static Genre g(String name) {
        return new Genre(name, 0, 0, 0, 0, 0);
    }

    private static Dialog open(View v) {
        v.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog save(String name) {
        // Types the name and presses OK. The dialog is returned so callers can tell from isShowing
        // whether the save was accepted.
        Dialog save = open(eq.mIvSave);
        ((EditText) save.findViewById(R.id.et_title)).setText(name);
        save.findViewById(R.id.tv_ok).performClick();
        idle();
        return save;
    }

    private static View row(Dialog list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_bg);
        // The list binds only rows near the visible area, so it scrolls there and lays out before
        // the holder lookup, which would otherwise return null.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    private static void rename(Dialog list, int position, String name) {
        // Each step looks the row up again, using whatever view the list holds at that position
        // after the previous click.
        row(list, position).findViewById(R.id.iv_edit).performClick();
        ((EditText) row(list, position).findViewById(R.id.et_content)).setText(name);
        row(list, position).findViewById(R.id.iv_confirm).performClick();
        idle();
    }
}
