/*
 * Base fragment that keeps its host context and casts it to MainActivity on attach, clearing that
 * reference on detach; attaching to any other host type throws ClassCastException.
 */
package com.elmeza.booster.pro.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.view.IExtraVolumeService;

public class BaseFragment extends Fragment {

    protected boolean ready;

    public Context context;

    protected MainActivity activity;
    /**
     * Static, so one reference is shared by every fragment instance and subclass.
     */
    public static  IExtraVolumeService volumeService;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (MainActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
