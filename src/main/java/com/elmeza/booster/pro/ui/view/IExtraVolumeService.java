package com.elmeza.booster.pro.ui.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * What a bound client may ask of ExtraVolumeService. The service runs in the app's own process, so
 * the binder it hands out is the Stub itself.
 */
public interface IExtraVolumeService {
    void stop() throws RemoteException;

    void setLoudnessGain(int gain) throws RemoteException;

    void releaseLoudnessEnhancer() throws RemoteException;

    void setBoostActive(boolean active) throws RemoteException;

    int getBandLevelRange(int index) throws RemoteException;

    int getBandLevel(int band) throws RemoteException;

    void setBandLevels(int b0, int b1, int b2, int b3, int b4) throws RemoteException;

    void saveBandLevels(int b0, int b1, int b2, int b3, int b4) throws RemoteException;

    void watchEqualizerControl(boolean watch) throws RemoteException;

    void setEqualizerEnabled(boolean enabled) throws RemoteException;

    void setBassStrength(int strength) throws RemoteException;

    void setVirtualizerStrength(int strength) throws RemoteException;

    /**
     * The binder side, implemented by the service.
     */
    abstract class Stub extends Binder implements IExtraVolumeService {
        public static IExtraVolumeService asInterface(IBinder binder) {
            return (IExtraVolumeService) binder;
        }
    }
}
