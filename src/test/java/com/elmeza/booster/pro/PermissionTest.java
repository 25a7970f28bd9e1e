package com.elmeza.booster.pro;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;

import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.activity.SplashActivity;
import com.elmeza.booster.pro.ui.dialog.PermissionDialog;
import com.elmeza.booster.pro.ui.view.StyledDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 6: the microphone permission dialog on the first start, and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void reset() throws Exception {
        AppHost.reset();
    }

    @After
    public void pauseAll() {
        // stops the LED threads of started visualizers
        for (ActivityController<MainActivity> c : started) c.pause();
    }

    /** Starts the app as it starts: SplashActivity, then the MainActivity it asks for. */
    private MainActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.bindService();
        ActivityController<MainActivity> c = AppHost.next(splash);
        started.add(c);
        idle();
        return c.get();
    }

    /** A first start, as after the app's data was cleared. */
    private MainActivity firstStart() throws Exception {
        app.getSharedPreferences("sound_booster", Context.MODE_PRIVATE).edit().clear().commit();
        return start();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static PermissionDialog permissionDialog(MainActivity main) {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("permissionDialogFragment");
        return f == null ? null : (PermissionDialog) f.getDialog();
    }

    private static <T extends Dialog> List<T> shown(Class<T> cls) {
        List<T> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass() == cls && d.isShowing()) out.add(cls.cast(d));
        }
        return out;
    }

    private AlertDialog ratePrompt() {
        List<AlertDialog> prompts = shown(AlertDialog.class);
        if (prompts.isEmpty()) return null;
        AlertDialog prompt = prompts.get(prompts.size() - 1);
        assertEquals(app.getString(R.string.rate_title), shadowOf(prompt).getTitle().toString());
        return prompt;
    }

    /** Drains what was started for a result (system permission requests included); returns the request codes. */
    private static List<Integer> forResult(MainActivity main, List<Intent> intents) {
        List<Integer> codes = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            codes.add(next.requestCode);
            if (intents != null) intents.add(next.intent);
        }
        return codes;
    }

    /** Clicks Allow in the permission dialog and returns what was asked of the system. */
    private static ShadowActivity.PermissionsRequest allow(MainActivity main) {
        PermissionDialog dialog = permissionDialog(main);
        dialog.findViewById(R.id.tv_allow).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return shadowOf(main).getLastRequestedPermission();
    }

    /** Answers the request as the system does, through the activity to the requesting fragment. */
    private void answer(MainActivity main, ShadowActivity.PermissionsRequest request,
                        boolean granted, boolean rationale) {
        if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, rationale);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /** Job 1: the dialog shows once on the first start; Allow asks for RECORD_AUDIO; granted starts the visualizer. */
    @Test
    public void firstStartShowsDialogOnceAndGrantStartsVisualizer() throws Exception {
        MainActivity main = start();
        assertEquals(1, shown(PermissionDialog.class).size());
        assertTrue(permissionDialog(main).isShowing());
        assertNull("no rate prompt with the dialog", ratePrompt());

        ShadowActivity.PermissionsRequest request = allow(main);
        assertNotNull(request);
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        assertFalse(main.started);

        answer(main, request, true, false);
        assertTrue(main.started);
        assertNotNull(main.visualizer);
    }

    /** Job 2: denied while a rationale may still be shown: no settings offer, no new request. */
    @Test
    public void deniedWithRationaleShowsNothingMore() throws Exception {
        MainActivity main = start();
        ShadowActivity.PermissionsRequest request = allow(main);
        answer(main, request, false, true);
        assertTrue(shown(StyledDialog.class).isEmpty());
        // no settings screen and no second request
        List<Intent> intents = new ArrayList<>();
        assertFalse(forResult(main, intents).contains(7525));
        assertEquals(1, intents.stream().filter(i -> PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())).count());
        assertFalse(main.started);
    }

    /** Job 2: denied for good offers the settings screen (7525); declining dismisses the offer. */
    @Test
    public void deniedForGoodOffersSettingsScreenAndDeclineDismissesIt() throws Exception {
        MainActivity main = start();
        answer(main, allow(main), false, false);
        StyledDialog offer = shown(StyledDialog.class).get(0);
        assertEquals(app.getString(R.string.magic_string_content_policy),
                shadowOf(offer).getMessage().toString());
        TypedValue background = new TypedValue();
        offer.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue("light, so its dark grey button reads", Color.luminance(background.data) > 0.5f);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<Intent> intents = new ArrayList<>();
        List<Integer> codes = forResult(main, intents);
        assertTrue(codes.contains(7525));
        Intent settings = intents.get(codes.indexOf(7525));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        main = firstStart();
        answer(main, allow(main), false, false);
        offer = shown(StyledDialog.class).get(0);
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertFalse(forResult(main, null).contains(7525));
        assertFalse(main.started);
    }

    /** Job 3: X or back closes the dialog without a request and refreshes the booster page (rate prompt). */
    @Test
    public void closingDialogRefreshesBoosterPageWithRatePrompt() throws Exception {
        MainActivity main = start();
        PermissionDialog dialog = permissionDialog(main);
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNotNull(ratePrompt());
        assertNull(shadowOf(main).getLastRequestedPermission());

        ratePrompt().dismiss();
        main = firstStart();
        dialog = permissionDialog(main);
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
        assertNotNull(ratePrompt());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    /** Job 4: later starts show the rate prompt, not the dialog; Rate now opens the store page, or says none is installed. */
    @Test
    public void laterStartsShowRatePromptThatOpensStorePage() throws Exception {
        start();
        MainActivity later = start();
        assertNull(permissionDialog(later));
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PermissionDialog).count());
        ratePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(later).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        MainActivity noStore = start();
        shadowOf(app).checkActivities(true);
        ratePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(noStore).getNextStartedActivity());
        assertEquals(app.getString(R.string.install_google_play), ShadowToast.getTextOfLatestToast());
    }

    /** The dialog needs both a first start and a missing permission: granted already, the rate prompt shows and the visualizer runs. */
    @Test
    public void firstStartWithPermissionGrantedSkipsDialog() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        MainActivity main = start();
        assertNull(permissionDialog(main));
        assertNotNull(ratePrompt());
        assertTrue(main.started);
    }
}
