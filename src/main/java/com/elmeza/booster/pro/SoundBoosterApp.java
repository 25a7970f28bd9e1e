/*
 * Sets up the app process: onCreate initializes a config helper and mobile ads, loads a primary ad
 * slot and an interstitial slot, resets three preference flags, and starts analytics from a
 * builder's key, channel, mode and options. The loaded interstitial and a pending close listener
 * sit in static fields shared with showInterstitial. A caller's listener runs at once when no ad
 * is ready; otherwise it runs later, when the interstitial load callback reports that the shown ad
 * was closed.
 */
package com.elmeza.booster.pro;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.elmeza.booster.pro.ui.view.AdCallback;
import com.elmeza.booster.pro.ui.view.AdConfig;
import com.elmeza.booster.pro.ui.view.AdLoader;
import com.elmeza.booster.pro.ui.view.AdSlot;
import com.elmeza.booster.pro.ui.view.Analytics;
import com.elmeza.booster.pro.ui.view.AnalyticsSession;
import com.elmeza.booster.pro.ui.view.BaseApplication;
import com.elmeza.booster.pro.ui.view.DefaultAdCallback;
import com.elmeza.booster.pro.ui.view.FirebaseHelper;
import com.elmeza.booster.pro.ui.view.Logger;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.Sdk;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SoundBoosterApp extends BaseApplication {
    /**
     * Filled by the interstitial slot's onAdLoaded callback registered in onCreate, and null until
     * an ad has loaded.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Set by showInterstitial just before showing and read by the interstitial close callback. It
     * is not cleared after use, so the last listener stays stored.
     */
    public static AdClosedListener pendingListener;

    public interface AdClosedListener {
        void onAdClosed();
    }

    /**
     * With no loaded ad, the listener runs synchronously, so the caller's next step does not wait
     * on an ad that may never come.
     */
    public static void showInterstitial(AdClosedListener adClosedListener) {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            adClosedListener.onAdClosed();
            return;
        }
        pendingListener = adClosedListener;
        interstitialAd.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is already attached when MultiDex is installed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        AdSlot adSlot = AdConfig.primarySlot;
        BaseApplication.configName = "firebase_xml";
        FirebaseHelper.init("firebase_xml");
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~".concat(String.valueOf("0000000000")));
        AdLoader.load(this, adSlot, new DefaultAdCallback());
        // The flags under these three keys are reset to false on every onCreate, so their saved
        // values never carry over from an earlier process.
        Prefs.putBoolean(this, "head_set_mode_warning_appeared", false);
        Prefs.putBoolean(this, "not_head_set_mode_warning_appeared", false);
        Prefs.putBoolean(this, "eq_enable", false);
        AnalyticsSession.Builder builder = new AnalyticsSession.Builder(getApplicationContext(), "YOUR_APP_KEY", "v");
        Sdk sdk = Sdk.Holder.getInstance();
        // The builder's context is narrowed to the application context before the analytics calls
        // use the shared Sdk instance.
        if (builder.context != null) {
            sdk.context = builder.context.getApplicationContext();
        }
        // Analytics starts only with a non-empty app key. Otherwise a debug message is logged and
        // no channel, mode or options are applied.
        if (!TextUtils.isEmpty(builder.appKey)) {
            Analytics.init(builder.context, builder.appKey);
            if (!TextUtils.isEmpty(builder.channel)) {
                Analytics.setChannel(builder.channel);
            }
            Analytics.mode = builder.mode;
            Context sdkContext = sdk.context;
            AnalyticsSession.Options options = builder.options;
            if (sdkContext != null) {
                sdk.context = sdkContext.getApplicationContext();
            }
            if (options != null) {
                // Options are applied with the Sdk's context, which was set from the builder a few
                // lines above.
                Analytics.applyOptions(sdk.context, options.value);
            }
        } else {
            Logger.d("the appkey is null!");
        }
        // This second load handles the interstitial. It stores the loaded ad for showInterstitial
        // and, on close, hands control to whatever listener showInterstitial last stored.
        AdLoader.load(this, AdConfig.interstitialSlot, new AdCallback() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                if (SoundBoosterApp.pendingListener != null) {
                    SoundBoosterApp.pendingListener.onAdClosed();
                }
            }

            @Override
            public final void onAdLoaded(InterstitialAd loadedAd) {
                SoundBoosterApp.interstitialAd = loadedAd;
            }
        });
    }
}
