/*
 * Base activity that records whether it is active and reports pause and resume to an analytics
 * session. On each pause or resume it reports page end or start under the runtime class name when
 * page tracking is on. It then initializes the session unless it is both initialized and ready,
 * and queues a pause or resume task. Any throwable from this work is logged, so analytics failures
 * never escape the lifecycle callbacks.
 */
package com.elmeza.booster.pro.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elmeza.booster.pro.ui.view.Analytics;
import com.elmeza.booster.pro.ui.view.AnalyticsSession;
import com.elmeza.booster.pro.ui.view.Logger;
import com.elmeza.booster.pro.ui.view.PauseTask;
import com.elmeza.booster.pro.ui.view.ResumeTask;
import com.elmeza.booster.pro.ui.view.TaskExecutor;

public class BaseActivity extends AppCompatActivity {

    public Context context;
    /**
     * Set true only in onCreate and cleared in onStop or onSaveInstanceState; nothing sets it back
     * on a later start or resume, so after a stop it stays false until the activity is created
     * again.
     */
    protected boolean active;

    public final boolean isActive() {
        return active;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        this.context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        AnalyticsSession session = AnalyticsSession.Holder.getInstance();
        try {
            if (Analytics.pageTrackingEnabled && session.pageTracker != null) {
                session.pageTracker.onPageEnd(getClass().getName());
            }
            // Runs when either flag is false, so a session that is initialized but not ready is
            // initialized again before the task is queued.
            if (!session.initialized || !session.ready) {
                session.init(this);
            }
            TaskExecutor.execute(new PauseTask(session, this));
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error("Exception occurred in Mobclick.onRause(). ", throwable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsSession session = AnalyticsSession.Holder.getInstance();
        try {
            if (Analytics.pageTrackingEnabled && session.pageTracker != null) {
                session.pageTracker.onPageStart(getClass().getName());
            }
            if (!session.initialized || !session.ready) {
                session.init(this);
            }
            TaskExecutor.execute(new ResumeTask(session, this));

        } catch (Throwable e) {
            Logger.error("Exception occurred in Mobclick.onResume(). ", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before the superclass writes state, so the flag already reads false during
        // saving.
        active = false;
        super.onSaveInstanceState(outState);
    }

}
