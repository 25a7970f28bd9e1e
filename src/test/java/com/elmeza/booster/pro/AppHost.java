package com.elmeza.booster.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.IBinder;

import com.elmeza.booster.pro.base.BaseFragment;
import com.elmeza.booster.pro.service.ExtraVolumeService;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * Plays the host's part under Robolectric: it starts what the app asks to start and binds the
 * app's service, which Robolectric does not do by itself.
 */
public final class AppHost {
    public static ServiceController<ExtraVolumeService> service;

    /**
     * Clears what one test leaves behind for the next in the same JVM: the shared service binder,
     * the hub's listeners, and ButterKnife's click gate, whose reopening message dies with the
     * test's main looper.
     */
    public static void reset() throws ReflectiveOperationException {
        BaseFragment.volumeService = null;
        MediaListenerHub.getInstance().listeners.clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Builds ExtraVolumeService and hands its binder to Robolectric for bindService.
     */
    public static ExtraVolumeService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ExtraVolumeService.class);
        service = Robolectric.buildService(ExtraVolumeService.class, intent).create();
        IBinder binder = service.get().onBind(intent);
        try {
            // A device's equalizer starts with flat bands; Robolectric's has none until they are
            // set, and reading one then fails.
            Field field = ExtraVolumeService.class.getDeclaredField("equalizer");
            field.setAccessible(true);
            for (short band = 0; band < 5; band++) ((Equalizer) field.get(service.get())).setBandLevel(band, (short) 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
