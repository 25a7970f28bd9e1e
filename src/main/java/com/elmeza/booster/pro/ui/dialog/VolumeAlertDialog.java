/*
 * Shows a fixed volume warning with OK and cancel rows, set up through chained calls that each
 * return the dialog. setContent sets the text, fitWidth sizes the window, and setOkListener wires
 * both rows. Everything is inflated and bound in the constructor, so these calls work before show.
 * The public confirmed flag records whether OK closed the dialog.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.view.DisplayUtils;

public class VolumeAlertDialog extends Dialog {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.scroll_view)
    ScrollView mScrollview;
    @BindView(R.id.rl_cancle)
    RelativeLayout mRlCancel;

    /**
     * Set to true only by the OK row, and before dismiss, so a dismiss listener can tell OK apart
     * from cancel or back. Nothing resets it.
     */
    public boolean confirmed;
    private MainActivity activity;
    private Context context;

    public VolumeAlertDialog(@NonNull Context context) {
        super(context, 0);
        activity = (MainActivity) context;
        this.context=context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.volume_alert_dialog, null);
        this.getWindow().setContentView(rootView);
        ButterKnife.bind(this,rootView);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final VolumeAlertDialog setContent() {
        mTvContent.setText(R.string.volume_des);
        return this;
    }

    /**
     * The density check uses the activity, but the screen width comes from the argument. Width is
     * 300dp, or otherwise 300/360 of the screen width, e.g. 900 px on 1080 px.
     */
    public final VolumeAlertDialog fitWidth(Context context){
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        int dialogWidth=300;
        if(DisplayUtils.shouldScaleByDensity(activity)) {
            p.width = (int)(dialogWidth* activity.getResources().getDisplayMetrics().density);
        }else{
            p.width = (int)(DisplayUtils.getScreenWidth(context)*dialogWidth/360.0F);
        }
        this.getWindow().setAttributes(p);
        return this;
    }

    /**
     * The cancel row gets its listener here too, so until this is called neither row reacts. OK
     * dismisses before calling okListener, which must not be null.
     */
    public final VolumeAlertDialog setOkListener(final View.OnClickListener okListener) {
        mRlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                dismiss();
                okListener.onClick(v);
            }
        });
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
