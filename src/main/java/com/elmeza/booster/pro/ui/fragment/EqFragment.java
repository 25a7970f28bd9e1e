package com.elmeza.booster.pro.ui.fragment;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.base.BaseFragment;
import com.elmeza.booster.pro.ui.view.AdapteHeightTextView;
import com.elmeza.booster.pro.ui.view.EqSeekBar;
import com.elmeza.booster.pro.ui.view.Genre;
import com.elmeza.booster.pro.ui.view.GenreNames;
import com.elmeza.booster.pro.ui.view.LedView;
import com.elmeza.booster.pro.ui.view.NeedleRoundView;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.RingRoundView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Five-band equalizer page with bass and virtualizer knobs. Band levels go to the service in
 * millibels; a bar's progress runs 0..(max - min) of the service's band level range, so a level
 * sits at progress level - min.
 */
public class EqFragment extends BaseFragment {

    /**
     * Built-in presets in dB, one row per GenreNames.NAMES position 0-21, low band first.
     */
    private static final int[][] PRESETS = {
            {3, 0, 0, 0, 3},     // Normal
            {5, 3, -2, 4, 4},    // Classical
            {6, 0, 2, 4, 1},     // Dance
            {0, 0, 0, 0, 0},     // Flat
            {3, 0, 0, 2, -1},    // Folk
            {4, 1, 6, 3, 0},     // Heavy Metal
            {5, 3, 0, 1, 3},     // Hip Hop
            {4, 2, -2, 2, 5},    // Jazz
            {-1, 2, 5, 1, -2},   // Pop
            {5, 3, -1, 3, 5},    // Rock
            {6, 4, 0, 0, 0},     // Bass Boost
            {0, 0, 0, 4, 6},     // Treble Boost
            {-2, 0, 4, 3, 0},    // Vocal
            {4, 1, 0, 2, 4},     // Electronic
            {3, 0, -1, 2, 4},    // Latin
            {3, 1, 2, 2, 3},     // Acoustic
            {2, 1, -1, 1, 2},    // Blues
            {4, 5, 1, -1, 2},    // R&B
            {2, 1, 0, 2, 3},     // Country
            {-2, 1, 3, 1, 0},    // Lounge
            {1, 0, 2, 3, 2},     // Piano
            {5, 3, 1, -1, -3},   // Small Speakers
    };

    // Filled by EqFragment_ViewBinding.
    public TextView mTvMode;
    public ImageView mIvSave;
    public CheckBox mChbSwitch;
    public LinearLayout mLlMenu;
    public LedView mLedLeft1, mLedLeft2, mLedRight1, mLedRight2;
    public LinearLayout mLlLedVisualizerLeft, mLlLedVisualizerRight;
    public EqSeekBar mVbEqualizer0, mVbEqualizer1, mVbEqualizer2, mVbEqualizer3, mVbEqualizer4;
    public TextView mTvEqualizerValue0, mTvEqualizerValue1, mTvEqualizerValue2, mTvEqualizerValue3,
            mTvEqualizerValue4;
    public RingRoundView mRRBass, mRRVir;
    public NeedleRoundView mNRBass, mNRVir;
    public RelativeLayout mRlKnob1, mRlKnob2;
    public ConstraintLayout mConKnob;
    public AdapteHeightTextView mTvBass, mTvVirtualizer;

    /**
     * The built-in names followed by the saved presets' names; customGenres holds the saved
     * presets in the same order, so list position p >= 23 is customGenres.get(p - 23).
     */
    public ArrayList<String> genreNames;
    public ArrayList<Genre> customGenres;
    public Gson gson = new Gson();
    public int currentGenre;
    public int clickCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_eq, container, false);
        ButterKnife.bind(this, v);

        // The bars report every redraw; only a drag (fromUser) changes the levels.
        EqSeekBar.OnValueChangeListener barListener = (seekbar, fromUser, upEvent) -> {
            if (fromUser) onBarDragged();
        };
        for (EqSeekBar bar : bars()) bar.setOnSeekBarChangeListener(barListener);

        mChbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(context, "eq_enable", isChecked);
            try {
                if (volumeService != null) {
                    volumeService.setEqualizerEnabled(isChecked);
                    volumeService.watchEqualizerControl(isChecked);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            setBarsEnabled(isChecked);
            // Starts and binds the service when the equalizer is the only effect on, and lets it
            // drop its notification when nothing is on any more.
            ((VbFragment) activity.pageAdapter.getItem(0)).startBoostService();
        });

        mNRBass.setOnChangeListener(new NeedleRoundView.OnChangeListener() {
            @Override
            public void onDegreeChanged() {
                mRRBass.setDegree(mNRBass.getDegree());
                try {
                    if (volumeService != null) volumeService.setBassStrength(toStrength(mNRBass.getDegree()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTouchReleased() {
                Prefs.putFloat(context, "bass_degree", mNRBass.getDegree());
            }
        });
        mNRVir.setOnChangeListener(new NeedleRoundView.OnChangeListener() {
            @Override
            public void onDegreeChanged() {
                mRRVir.setDegree(mNRVir.getDegree());
                try {
                    if (volumeService != null) volumeService.setVirtualizerStrength(toStrength(mNRVir.getDegree()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTouchReleased() {
                Prefs.putFloat(context, "virtualizer_degree", mNRVir.getDegree());
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setChecked runs the switch listener only when the state changes, so the bars' look is
        // set here as well.
        boolean enabled = Prefs.getBoolean(context, "eq_enable", false);
        mChbSwitch.setChecked(enabled);
        setBarsEnabled(enabled);

        float bass = Prefs.getFloat(context, "bass_degree", 50f);
        mNRBass.setDegree(bass);
        mRRBass.setDegree(bass);
        float vir = Prefs.getFloat(context, "virtualizer_degree", 50f);
        mNRVir.setDegree(vir);
        mRRVir.setDegree(vir);

        loadGenres();
        currentGenre = Prefs.getInt(context, "current_genre", 0);
        mTvMode.setText(genreNames.get(currentGenre));

        // Without the service the range is unknown, so the bars stay as they are until it
        // connects.
        if (volumeService != null) onServiceConnected();
        else refreshEqualizer();
    }

    /**
     * Brings the service in line with the page: the switch and the knobs as stored, and the bands
     * at the current preset's levels, as picking it in the list sets them. Custom with nothing
     * stored keeps the service's levels.
     */
    public void onServiceConnected() {
        try {
            volumeService.setEqualizerEnabled(mChbSwitch.isChecked());
            volumeService.watchEqualizerControl(mChbSwitch.isChecked());
            volumeService.setBassStrength(toStrength(mNRBass.getDegree()));
            volumeService.setVirtualizerStrength(toStrength(mNRVir.getDegree()));
            Genre genre = null;
            if (currentGenre > 22) {
                genre = customGenres.get(currentGenre - GenreNames.NAMES.length);
            } else if (currentGenre == 22) {
                String custom = Prefs.getString(context, "genre_custom_json", "");
                if (!TextUtils.isEmpty(custom)) genre = gson.fromJson(custom, Genre.class);
            }
            if (currentGenre < 22) applyPreset(currentGenre);
            else if (genre != null) applyBandLevels(genre.band0, genre.band1, genre.band2, genre.band3, genre.band4);
            else setBars(volumeService.getBandLevelRange(0), volumeService.getBandLevelRange(1),
                    volumeService.getBandLevel(0), volumeService.getBandLevel(1), volumeService.getBandLevel(2),
                    volumeService.getBandLevel(3), volumeService.getBandLevel(4));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshEqualizer();
    }

    /**
     * Handles the preset name (opens the preset list) and the save button (opens the save dialog).
     */
    public void onViewClicked(View view) {
        // Both dialogs work on genreNames and customGenres, so they are rebuilt from what is
        // stored now.
        loadGenres();
        switch (view.getId()) {
            case R.id.tv_mode: {
                // The same list object goes to the dialog, so renames and deletes made there show
                // in genreNames too.
                Bundle args = new Bundle();
                args.putStringArrayList("genre_list", genreNames);
                GenreListDialogFragment dialog = new GenreListDialogFragment();
                dialog.setArguments(args);
                dialog.show(getChildFragmentManager(), "genreListDialogFragment");
                break;
            }
            case R.id.iv_save:
                new SaveDialogFragment().show(getChildFragmentManager(), "saveDialogFragment");
                break;
        }
    }

    /**
     * Shows the name and makes the position current, e.g. after a saved preset was renamed or
     * deleted.
     */
    public void setCurrentGenre(String name, int position) {
        mTvMode.setText(name);
        currentGenre = position;
        Prefs.putInt(context, "current_genre", position);
    }

    /**
     * Applies built-in preset position (0-21) to the bars and the service.
     */
    public void applyPreset(int position) {
        int[] db = PRESETS[position];
        applyBandLevels(db[0] * 100, db[1] * 100, db[2] * 100, db[3] * 100, db[4] * 100);
    }

    /**
     * Applies five levels in millibels, as a Genre keeps them, to the bars and the service.
     */
    public void applyBandLevels(int b0, int b1, int b2, int b3, int b4) {
        try {
            if (volumeService != null) {
                setBars(volumeService.getBandLevelRange(0), volumeService.getBandLevelRange(1), b0, b1, b2, b3, b4);
                volumeService.setBandLevels(b0, b1, b2, b3, b4);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each bar's value in dB in its label.
     */
    public void refreshEqualizer() {
        EqSeekBar[] bars = bars();
        TextView[] labels = {mTvEqualizerValue0, mTvEqualizerValue1, mTvEqualizerValue2,
                mTvEqualizerValue3, mTvEqualizerValue4};
        for (int i = 0; i < bars.length; i++) {
            // The bar spans -15..+15 dB over 0..max, as EqSeekBar draws it.
            int db = Math.round(1.0f * bars[i].getProgress() / bars[i].getMax() * 30f - 15f);
            labels[i].setText(db > 0 ? "+" + db : String.valueOf(db));
        }
    }

    /**
     * A drag sends all five levels to the service and makes them the custom preset (position 22).
     */
    private void onBarDragged() {
        try {
            if (volumeService != null) {
                int min = volumeService.getBandLevelRange(0);
                int b0 = mVbEqualizer0.getProgress() + min;
                int b1 = mVbEqualizer1.getProgress() + min;
                int b2 = mVbEqualizer2.getProgress() + min;
                int b3 = mVbEqualizer3.getProgress() + min;
                int b4 = mVbEqualizer4.getProgress() + min;
                volumeService.setBandLevels(b0, b1, b2, b3, b4);
                Prefs.putString(context, "genre_custom_json",
                        gson.toJson(new Genre(getString(R.string.customize), b0, b1, b2, b3, b4)));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshEqualizer();
        currentGenre = 22;
        Prefs.putInt(context, "current_genre", 22);
        mTvMode.setText(R.string.customize);
    }

    // Rebuilds genreNames and customGenres from the stored "custom_genre_list".
    private void loadGenres() {
        genreNames = new ArrayList<>(Arrays.asList(GenreNames.NAMES));
        customGenres = new ArrayList<>();
        String json = Prefs.getString(context, "custom_genre_list", "");
        if (!TextUtils.isEmpty(json))
            customGenres = gson.fromJson(json, new TypeToken<ArrayList<Genre>>() {
            }.getType());
        for (Genre genre : customGenres) genreNames.add(genre.name);
    }

    // Puts the bars at the given levels (mB) within the band level range min..max.
    private void setBars(int min, int max, int... levels) {
        EqSeekBar[] bars = bars();
        for (int i = 0; i < bars.length; i++) {
            bars[i].setMax(max - min);
            bars[i].setProgress(levels[i] - min);
        }
    }

    private void setBarsEnabled(boolean enabled) {
        for (EqSeekBar bar : bars()) bar.setEnable(enabled);
    }

    private EqSeekBar[] bars() {
        return new EqSeekBar[]{mVbEqualizer0, mVbEqualizer1, mVbEqualizer2, mVbEqualizer3, mVbEqualizer4};
    }

    // Degree 50..310 maps linearly onto strength 0..1000.
    private static int toStrength(float degree) {
        return (int) ((degree - 50.0F) * 1000.0F / 260.0F);
    }
}
