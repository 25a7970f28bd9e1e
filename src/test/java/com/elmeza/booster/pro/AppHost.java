package com.elmeza.booster.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;

import com.elmeza.booster.pro.service.ExtraVolumeService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the host's part under Robolectric: it starts what the app asks to start and binds the
 * app's service, which Robolectric does not do by itself.
 */
public final class AppHost {
    public static ServiceController<ExtraVolumeService> service;

    /**
     * Builds ExtraVolumeService and hands its binder to Robolectric for bindService.
     */
    public static ExtraVolumeService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ExtraVolumeService.class);
        service = Robolectric.buildService(ExtraVolumeService.class, intent).create();
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtraVolumeService.class), binder);
        return service.get();
    }

    /**
     * Builds and shows the activity that the given one asked to start last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
