/*
 * Shows the equalizer preset list in a RecyclerView. When a row is tapped, it applies that preset
 * to the EqFragment held at page 1 of MainActivity's pager. The constructor inflates and binds the
 * layout, attaches the adapter and click listener, scrolls to the stored "current_genre" row and
 * sizes the window. A tap saves the index, then applies stored custom levels, a user-saved preset
 * or a built-in preset, depending on position. It then refreshes the equalizer, may show an
 * interstitial ad on every third counted tap, and closes the dialog.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.adapter.EqModeAdapter;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.fragment.EqFragment;
import com.elmeza.booster.pro.ui.view.Genre;
import com.elmeza.booster.pro.ui.view.GenreNames;
import com.elmeza.booster.pro.ui.view.Analytics2;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.DisplayUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class GenreListDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in the constructor, which runs before the adapter is attached, so
     * it is never null when used there.
     */
    @BindView(R.id.rv_bg)
    RecyclerView mRvBg;


    private ArrayList<String> genres;
    private EqModeAdapter adapter;
    private Context context;


    /**
     * The context must be a MainActivity, because both the click handler and the sizing cast it.
     * All setup happens here, not in onCreate.
     */
    public GenreListDialog(@NonNull Context context, ArrayList<String> modes) {
        super(context, 0);
        // The window feature is requested before setContentView below, because Android refuses
        // feature requests once content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.genre_list_dialog, null);
        this.getWindow().setContentView(rootView);
        ButterKnife.bind(this, rootView);
        this.setCanceledOnTouchOutside(true);

        genres = modes;
        // The adapter receives this dialog along with the list and reports taps through
        // onItemClickListener, which is assigned just below.
        adapter = new EqModeAdapter(context, this,genres);
        mRvBg.setAdapter(adapter);
        mRvBg.setLayoutManager(new LinearLayoutManager(GenreListDialog.this.getContext()));
        adapter.onItemClickListener = new EqModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //record
                Analytics2.logEvent(context, "click_which", "eq_preset_mode");

                // The cast assumes pager page 1 is the EqFragment. Nothing is applied unless that
                // fragment is resumed and its first bar is bound, but the dialog still closes.
                EqFragment eqFragment = (EqFragment) ((MainActivity) context).pageAdapter.getItem(1);
                if (eqFragment.isResumed() && eqFragment.mVbEqualizer0 != null) {
                    eqFragment.currentGenre = position;
                    // The index is saved before the branch, so it is kept even when the
                    // user-preset branch below changes nothing.
                    Prefs.putInt(eqFragment.context, "current_genre", position);

                    // 22 is the custom preset
                    if (position == 22) {
                        //自定义，从preferences里获取存好的状态
                        //当前带入的分贝
                        int decibel=0;
                        // Any exception here, including a null service, is caught and leaves
                        // decibel at 0, so the bars get the stored levels unshifted.
                        try {
                            decibel = EqFragment.volumeService.getBandLevelRange(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            String message=e.getMessage();
                        }
                        // This all-zero Customize genre is used only when "genre_custom_json" was
                        // never saved.
                        String json = eqFragment.gson.toJson(new Genre(eqFragment.getString(R.string.customize), 0, 0, 0, 0, 0));
                        json = Prefs.getString(eqFragment.context, "genre_custom_json", json);
                        Genre genre = eqFragment.gson.fromJson(json, Genre.class);
                        // The service takes the stored levels (mB). The bars take them shifted by
                        // the top of the range, which is their progress in a symmetric range, e.g.
                        // a stored band0 of 500 with decibel 1500 gives progress 2000.
                        int b0 = genre.band0+ decibel;
                        int b1 = genre.band1+ decibel;
                        int b2 = genre.band2+ decibel;
                        int b3 = genre.band3+ decibel;
                        int b4 = genre.band4+ decibel;
                        try {
                            // A failure here is printed and ignored, so the bars are still moved.
                            EqFragment.volumeService.setBandLevels(genre.band0, genre.band1, genre.band2, genre.band3, genre.band4);
                        } catch (Exception e) {
                            e.printStackTrace();
                            String message=e.getMessage();
                        }

                        if (eqFragment.mVbEqualizer0 != null) {
                            eqFragment.mVbEqualizer0.setProgress(b0);
                        }
                        if (eqFragment.mVbEqualizer1 != null) {
                            eqFragment.mVbEqualizer1.setProgress(b1);
                        }
                        if (eqFragment.mVbEqualizer2 != null) {
                            eqFragment.mVbEqualizer2.setProgress(b2);
                        }
                        if (eqFragment.mVbEqualizer3 != null) {
                            eqFragment.mVbEqualizer3.setProgress(b3);
                        }
                        if (eqFragment.mVbEqualizer4 != null) {
                            eqFragment.mVbEqualizer4.setProgress(b4);
                        }
                        if (eqFragment.mTvMode != null) {
                            eqFragment.mTvMode.setText(R.string.customize);
                        }
                    }else if(position>22){ //用户保存的
                        // Runs only when both lists are non-empty. The label comes from genreNames
                        // at the same position, while the levels come from customGenres offset by
                        // the number of built-in names, e.g. with N names, position N+2 reads
                        // customGenres entry 2.
                        if(eqFragment.genreNames != null && eqFragment.genreNames.size()>0
                                && eqFragment.customGenres!=null && eqFragment.customGenres.size()>0){
                            String name = eqFragment.genreNames.get(position);
                            Genre genre = eqFragment.customGenres.get(position- GenreNames.NAMES.length);
                            eqFragment.applyBandLevels(genre.band0, genre.band1, genre.band2, genre.band3, genre.band4);
                            if (eqFragment.mTvMode != null) {
                                eqFragment.mTvMode.setText(name);
                            }
                        }
                    } else {
                        // Positions below 22 index the built-in presets. The fragment applies them
                        // by index, and the label comes from GenreNames.NAMES at that index.
                        if (eqFragment.mVbEqualizer0 != null) {
                            eqFragment.applyPreset(position);
                        }
                        if (eqFragment.mTvMode != null) {
                            eqFragment.mTvMode.setText(GenreNames.NAMES[position]);
                        }
                    }
                    eqFragment.refreshEqualizer();

                    // Counts 0 and 1 just advance. At 2, 5, 8 and so on, a loaded ad is shown and
                    // the count advances. If no ad is loaded, the count stays put, so the next tap
                    // tries again.
                    boolean showAdFlag=eqFragment.clickCount%3 == 2;
                    InterstitialAd interstitialAd = null;
                    if (eqFragment.getActivity() instanceof MainActivity) {
                        interstitialAd = ((MainActivity) eqFragment.getActivity()).pendingInterstitialAd;
                    }
                    if (interstitialAd != null && interstitialAd.isLoaded() && showAdFlag) {
                        interstitialAd.show();
                        eqFragment.clickCount++;
                    } else if(!showAdFlag){
                        eqFragment.clickCount++;
                    }
                }

                // This is outside the resumed check, so the dialog closes even when nothing was
                // applied.
                GenreListDialog.this.dismiss();
            }
        };
        // Reads the same key the click handler writes, defaulting to row 0.
        mRvBg.scrollToPosition(Prefs.getInt(context, "current_genre",0));

        // Width is 300dp when DisplayUtils asks for density scaling; otherwise it is 300/360 of
        // the screen width, e.g. 900 px on a 1080 px screen. Height is always 337/640 of the
        // screen height, e.g. 1011 px on 1920 px.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        int dialogWidth=300;
        int dialogHeight=287+50;
        if(DisplayUtils.shouldScaleByDensity((MainActivity)context)) {
            p.width = (int)(dialogWidth * ((MainActivity) context).getResources().getDisplayMetrics().density);
        }else{
            p.width = (int) (DisplayUtils.getScreenWidth(context) * dialogWidth / 360.0F);
        }
        p.height = (int) (context.getResources().getDisplayMetrics().heightPixels * dialogHeight / 640.0F);
        this.getWindow().setAttributes(p);
    }


}
