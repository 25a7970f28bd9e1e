/*
 * Saves the current equalizer bar positions as a named user preset. The constructor inflates and
 * binds the layout at once and keeps the given preset list, which is only read to reject duplicate
 * names. On OK, the trimmed name is checked against built-in and saved names. The five bar
 * positions of the EqFragment at pager page 1 are then turned into band levels. The new preset is
 * appended to the fragment's lists, written to preferences as JSON and made current. Up to 10
 * saved presets are accepted, and a loaded ad is shown after a successful save.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.fragment.EqFragment;
import com.elmeza.booster.pro.ui.view.Genre;
import com.elmeza.booster.pro.ui.view.GenreNames;
import com.elmeza.booster.pro.ui.view.Analytics2;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SaveModeDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_title)
    EditText mEditText;

    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private Context context;
    private MainActivity activity;
    /**
     * Used only for the duplicate-name check; new presets go into the fragment's customGenres, not
     * into this list.
     */
    private ArrayList<Genre> presets;

    /**
     * The context must be a MainActivity; the cast throws otherwise.
     */
    public SaveModeDialog(@NonNull Context context,
                          ArrayList<Genre> presets) {
        super(context, 0);
        this.context = context;
        activity = (MainActivity) context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.presets = presets;
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.save_mode_dialog, null);
        this.getWindow().setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // Outside taps do not close it; only cancel, back, or an OK with a non-blank, new name do.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.tv_cancle, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_ok:
                // Leading and trailing spaces are removed before comparing, so " Rock " counts as
                // "Rock".
                String cusName = mEditText.getText().toString().trim();
                boolean contains = false;
                for(String name:GenreNames.NAMES){
                    if(cusName.equals(name)){
                        contains=true;
                        break;
                    }
                }
                // Once contains is true, the first iteration breaks, so saved names are scanned
                // only when no built-in name matched.
                for(int i=0;i<presets.size();i++){
                    Genre genre=presets.get(i);
                    if(contains || cusName.equals(genre.name)){
                        contains=true;
                        break;
                    }
                }
                // A duplicate shows a centered toast and returns without dismissing, so the user
                // can edit the name.
                if(contains){
                    Toast toast = Toast.makeText(activity, R.string.save_existed, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }


                // A blank name falls through with no message, and the dialog stays open.
                if (!TextUtils.isEmpty(cusName)) {
                    EqFragment eqFragment = (EqFragment) activity.pageAdapter.getItem(1);
                    // If the fragment is not resumed or its first bar is unbound, nothing is
                    // saved, but the dialog still closes.
                    if (eqFragment.isResumed() && eqFragment.mVbEqualizer0 != null) {
                        int decibel=0;
                        try {
                            // decibel stays 0 when the service is null or throws RemoteException;
                            // other exceptions are not caught here.
                            if(EqFragment.volumeService!=null) {
                                decibel = EqFragment.volumeService.getBandLevelRange(0);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (eqFragment.mVbEqualizer0 != null && eqFragment.mVbEqualizer1 != null
                                && eqFragment.mVbEqualizer2 != null && eqFragment.mVbEqualizer3 != null
                                && eqFragment.mVbEqualizer4 != null) {
                            // Each stored level is the bar progress plus decibel, e.g. progress
                            // 1200 with decibel 300 stores 1500.
                            int b0 = eqFragment.mVbEqualizer0.getProgress()+decibel;
                            int b1 = eqFragment.mVbEqualizer1.getProgress()+decibel;
                            int b2 = eqFragment.mVbEqualizer2.getProgress()+decibel;
                            int b3 = eqFragment.mVbEqualizer3.getProgress()+decibel;
                            int b4 = eqFragment.mVbEqualizer4.getProgress()+decibel;
                            Genre genre = new Genre(cusName, b0, b1, b2, b3, b4);
                            // genreNames is taken to begin with the built-in names, so with N of
                            // them, adds are accepted while the size is below N+10, which allows
                            // at most 10 saved presets.
                            if(eqFragment.genreNames != null && eqFragment.genreNames.size() < GenreNames.NAMES.length + 10
                                    && eqFragment.mTvMode != null && eqFragment.customGenres!=null){//最多可以保存10个预设
                                eqFragment.genreNames.add(cusName);
                                eqFragment.mTvMode.setText(cusName);
                                eqFragment.customGenres.add(genre);
                                // The whole customGenres list is serialized and replaces
                                // "custom_genre_list", so after each save the stored list matches
                                // the in-memory one.
                                String newGenreList = eqFragment.gson.toJson(eqFragment.customGenres);
                                Prefs.putString(eqFragment.context, "custom_genre_list", newGenreList);
                                // Duplicate names were rejected above, so indexOf finds the entry
                                // just added.
                                eqFragment.currentGenre = eqFragment.genreNames.indexOf(cusName);
                                Prefs.putInt(eqFragment.context, "current_genre", eqFragment.currentGenre);
                                Toast.makeText(eqFragment.context, R.string.save_success, Toast.LENGTH_SHORT).show();

                                //record
                                Analytics2.logEvent(eqFragment.context, "click_which", "eq_save");

                                InterstitialAd interstitialAd = null;
                                if (eqFragment.getActivity() instanceof MainActivity) {
                                    interstitialAd = ((MainActivity) eqFragment.getActivity()).interstitialAd;
                                }
                                // A loaded ad is shown after every successful save; it is read
                                // from the activity's interstitialAd field.
                                if(interstitialAd!=null && interstitialAd.isLoaded()){
                                    interstitialAd.show();
                                }
                            }else{
                                // This toast shows when the limit is reached or a needed field is
                                // null, and the dialog then closes.
                                Toast.makeText(eqFragment.context, R.string.save_max, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    dismiss();
                }
                break;
        }
    }

}
