/*
 * Robolectric tests that drive the app from its launcher entry through the consent screen and
 * splash to the main screen, then exercise its tabs, drawer and drawer items. launch() resolves
 * the launcher intent and builds PolicyActivity, throughSplash() builds whatever that activity
 * started through AppHost.next and checks it is a finishing SplashActivity that asks for
 * MainActivity, and startMain() binds the service through AppHost before building MainActivity.
 * AppHost.reset runs before each test, and tearDown undoes what startMain set up. Clicks and
 * touches are followed by looper idling, so posted work runs before the asserts.
 */
package com.elmeza.booster.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;


import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.activity.PolicyActivity;
import com.elmeza.booster.pro.ui.activity.SplashActivity;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics and a fixed 360x760dp xhdpi screen let settle() draw the window into a bitmap,
 * and give real text layout for the tap on the policy link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startMain(); the consent test never sets it, so tearDown returns at once there.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void resetStatics() throws Exception {
        AppHost.reset();
    }

    @After
    public void tearDown() {
        if (mainController == null) return;
        // The hub is a singleton that outlives each test, so the activity is removed from its
        // listeners before being destroyed.
        MediaListenerHub.getInstance().listeners.remove(mainController.get());
        mainController.pause().stop().destroy();
    }

    private static void idle() {
        // Runs everything posted with a delay of up to one second; click() relies on this for the
        // debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private Activity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Checks that the manifest makes PolicyActivity the launcher entry before building it with
        // that same intent.
        assertEquals(PolicyActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        return Robolectric.buildActivity(PolicyActivity.class, launch.setClass(app, PolicyActivity.class)).setup().get();
    }

    private static void throughSplash(Activity policy) throws Exception {
        // AppHost.next builds the activity that policy asked to start; the splash must already be
        // finishing and have asked for MainActivity.
        Activity splash = AppHost.next(policy).get();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** As SplashActivity starts it, with the service bound; waits for the receivers' registration. */
    private MainActivity startMain() throws Exception {
        // The service is bound first, as it is when SplashActivity starts the main screen.
        AppHost.bindService();
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = mainController.get();
        Field receivers = MainActivity.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        // Sleeps rather than idles the looper, so the field is filled outside main-looper tasks;
        // after 200 tries of 10 ms (2 s) the assert below fails.
        for (int i = 0; i < 200 && receivers.get(main) == null; i++) Thread.sleep(10);
        assertNotNull(receivers.get(main));
        idle();
        return main;
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener is attached, so an unwired view
        // fails here.
        assertTrue(a.findViewById(id).performClick());
        idle();  // lets ButterKnife's debouncer accept the next click
    }

    /** The drawer only slides while the window is drawn, so draw one second of frames. */
    private static void settle(Activity a) {
        View root = a.getWindow().getDecorView();
        // The bitmap matches the decor view's size; 60 draws 16 ms apart cover about 0.96 s of
        // animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void assertTab(ViewPager vp, View vb, View eq, int page) {
        assertEquals(page, vp.getCurrentItem());
        // Page 0 selects only vb, page 1 selects only eq; any other page expects neither selected.
        assertEquals(page == 0, vb.isSelected());
        assertEquals(page == 1, eq.isSelected());
    }

    /** A touch from x0 to x1 in ten moves over 110 ms (a tap when x0 == x1). */
    private static void swipe(View v, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten moves 10 ms apart, each i/10 of the way: from 100 to 0 the moves land at 90, 80,
        // ..., 0. When x0 equals x1 the loop is skipped and only a down and an up are sent, 110 ms
        // apart.
        for (int i = 1; i <= 10 && x0 != x1; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void firstLaunchAsksConsentThenLeadsThroughSplashAndLaterLaunchesGoStraightOn() throws Exception {
        Activity policy = launch();
        TextView agree = policy.findViewById(R.id.policy_agree);
        String link = app.getString(R.string.magic_policy_click);
        assertEquals(app.getString(R.string.magic_policy_agree, link), agree.getText().toString());
        Spanned text = (Spanned) agree.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        UnderlineSpan[] lines = text.getSpans(0, text.length(), UnderlineSpan.class);
        // Exactly one clickable span and one underline span, both covering the link text and
        // nothing more.
        assertEquals(1, spans.length);
        assertEquals(1, lines.length);
        int start = text.toString().indexOf(link);
        int[] range = {start, start + link.length()};
        assertArrayEquals(range, new int[]{text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])});
        assertArrayEquals(range, new int[]{text.getSpanStart(lines[0]), text.getSpanEnd(lines[0])});
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        // The clickable span sets the link colour itself through updateDrawState.
        assertEquals(app.getColor(R.color.magic_policy_color), paint.getColor());

        // A tap on the middle of the link opens the privacy policy page.
        Layout layout = agree.getLayout();
        // The tap goes to the middle character of the link: x is its horizontal position plus the
        // total left padding, y the middle of its line plus the top padding, both in the
        // TextView's own coordinates.
        int mid = start + link.length() / 2;
        int line = layout.getLineForOffset(mid);
        float x = agree.getTotalPaddingLeft() + layout.getPrimaryHorizontal(mid);
        float y = agree.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        swipe(agree, x, x, y);
        assertPolicyPage(shadowOf(policy).getNextStartedActivity());

        policy.findViewById(R.id.policy_start).performClick();
        // Start writes FIRST_TIME_OPEN as false and finishes the consent screen before the splash
        // runs.
        assertFalse(Prefs.getBoolean(app, "FIRST_TIME_OPEN", true));
        assertTrue(policy.isFinishing());
        throughSplash(policy);
        // Going through the splash on the first launch leaves is_first_start_app set to true.
        assertTrue(Prefs.getBoolean(app, "is_first_start_app", false));

        // A second launch goes straight on, and Splash keeps the first-start flag the permission dialog cleared.
        Prefs.putBoolean(app, "is_first_start_app", false);
        // With consent given, PolicyActivity finishes at once and never fills the agreement text.
        policy = launch();
        assertTrue(policy.isFinishing());
        assertEquals(0, ((TextView) policy.findViewById(R.id.policy_agree)).getText().length());
        throughSplash(policy);
        // The splash left the cleared flag as it was on this later launch.
        assertFalse(Prefs.getBoolean(app, "is_first_start_app", true));
    }

    @Test
    public void tabsSwitchPagesSwipeDoesNotAndMenuAndBackDriveTheDrawer() throws Exception {
        MainActivity main = startMain();
        ViewPager vp = main.findViewById(R.id.vp_content);
        View vb = main.findViewById(R.id.iv_vb), eq = main.findViewById(R.id.iv_eq);
        assertTab(vp, vb, eq, 0);
        click(main, R.id.iv_eq);
        assertTab(vp, vb, eq, 1);
        click(main, R.id.iv_vb);
        assertTab(vp, vb, eq, 0);

        // A fast right-to-left swipe across the LED area (away from the knob) leaves the page as it is.
        int[] at = new int[2];
        vp.getLocationInWindow(at);
        // The swipe runs from 80% to 10% of the pager's width at 20% of its height, in window
        // coordinates, since it is dispatched to the decor view.
        float y = at[1] + vp.getHeight() * 0.2f;
        float x0 = at[0] + vp.getWidth() * 0.8f, x1 = at[0] + vp.getWidth() * 0.1f;
        swipe(main.getWindow().getDecorView(), x0, x1, y);
        idle();
        assertTab(vp, vb, eq, 0);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The menu button toggles the drawer: the first click opens it, the second closes it.
        click(main, R.id.iv_menu);
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, R.id.iv_menu);
        settle(main);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        click(main, R.id.iv_menu);
        settle(main);
        // The first back closes the open drawer and keeps the activity; only the second back
        // finishes it.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerShareFeedbackPolicyAndMoreApps() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.iv_menu);
        click(main, R.id.ll_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(app.getString(R.string.magic_string_message_share)));
        assertTrue(body, body.contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // Without an e-mail app or a store, feedback and more apps show a toast; a missing browser is quiet.
        shadowOf(app).checkActivities(true);
        // With activity checking on, starting an intent that no installed app resolves fails
        // instead of being recorded, which brings out the fallback paths below.
        click(main, R.id.ll_feedback);
        assertEquals(app.getString(R.string.magic_string_email_not_install), ShadowToast.getTextOfLatestToast());
        click(main, R.id.ll_more_app);
        assertEquals(app.getString(R.string.install_google_play), ShadowToast.getTextOfLatestToast());
        click(main, R.id.ll_policy);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Two toasts in all, from feedback and more apps; the policy item adds none.
        assertEquals(2, ShadowToast.shownToastCount());

        // One app each for mailto, market and https links, so all three drawer items now resolve.
        install("mail", Intent.ACTION_SENDTO, "mailto");
        install("store", Intent.ACTION_VIEW, "market");
        install("browser", Intent.ACTION_VIEW, "https");
        click(main, R.id.ll_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        // The mail subject ends with "v" and the installed versionCode.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(
                "v" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode));
        click(main, R.id.ll_policy);
        assertPolicyPage(shadowOf(main).getNextStartedActivity());
        click(main, R.id.ll_more_app);
        assertEquals("market://search?q=pub:Example Apps", shadowOf(main).getNextStartedActivity().getDataString());
        // The count is still 2, so none of the resolved items showed a toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private void assertPolicyPage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), intent.getDataString());
    }

    /** Installs an app whose activity takes the action with the scheme. */
    private void install(String name, String action, String scheme) {
        // Implicit activity starts only match filters that carry CATEGORY_DEFAULT, so it is added
        // along with the action and scheme.
        ComponentName cn = new ComponentName("com.example." + name, "com.example.Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }
}
