/*
 * Asks the user to allow RECORD_AUDIO for the visualizer, and cannot be closed by tapping outside.
 * The constructor only configures the window. The layout is inflated and bound in onCreate, which
 * Dialog runs on first show, so the bound views are null until then. The allow button either acts
 * on an existing grant or starts an RxJava permission request and closes at once. The close and
 * back paths call the activity's refreshVbFragment. Showing the dialog clears the
 * "is_first_start_app" preference.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.activity.PermissionResultListener;
import com.elmeza.booster.pro.ui.view.PermissionChecker;
import com.elmeza.booster.pro.ui.view.PermissionRequestTask;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.DisplayUtils;

import io.reactivex.Observable;

public class PermissionDialog extends Dialog {


    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_allow)
    TextView mTvAllow;
    private MainActivity activity;
    private Context context;



    /**
     * The context must be a MainActivity; the cast here throws otherwise, and every handler uses
     * that activity.
     */
    public PermissionDialog(@NonNull Context context) {
        super(context, 0);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.context = context;
        activity = (MainActivity) context;

    }


    /**
     * The fragment is refreshed before the default back handling cancels the dialog.
     */
    @Override
    public void onBackPressed() {
        activity.refreshVbFragment();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.permission_dialog, null);
        this.getWindow().setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // Outside taps are ignored, so the dialog leaves only through its two buttons or back.
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        int dialogWidth=310;
        // Width is 310dp when scaling by density; otherwise it is 310/360 of the screen width,
        // e.g. 930 px on 1080 px. Height is left as the window sets it.
        if(DisplayUtils.shouldScaleByDensity(activity)) {
            p.width = (int)(dialogWidth* activity.getResources().getDisplayMetrics().density);
        }else{
            p.width = (int)(DisplayUtils.getScreenWidth(activity)*dialogWidth/360.0F);
        }
        this.getWindow().setAttributes(p);
    }

    @OnClick({R.id.iv_close, R.id.tv_allow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allow:
                MainActivity.ActionCallback callback = new MainActivity.ActionCallback() {
                    @Override
                    public void onGranted() {
                        activity.startVisualizer();
                    }

                    @Override
                    public void onDenied() {
                        activity.refreshVbFragment();
                    }
                };
                // When the permission is already held, the callback is invoked directly and no
                // request is made.
                if (activity.permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    callback.onGranted();
                    callback.onDenied();
                } else {
                    // request RECORD_AUDIO and hand the result to the callback
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    // The trigger goes through the request task. Its result reaches
                    // PermissionResultListener, which holds the callback above; errors go to
                    // RxJava's default handler.
                    Observable.just(PermissionChecker.TRIGGER)
                            .compose(new PermissionRequestTask(activity.permissionChecker, permissions))
                            .subscribe(new PermissionResultListener(activity, callback, Manifest.permission.RECORD_AUDIO));
                }
                // Dismisses right after starting the request, without waiting for the result,
                // which the listener delivers later.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                activity.refreshVbFragment();
                break;
            default:
                break;
        }
    }


    /**
     * The preference is written only after the dialog has really been shown, so a dialog that is
     * built but never shown leaves the flag unchanged.
     */
    @Override
    public void show() {
        super.show();
        Prefs.putBoolean(getContext(),"is_first_start_app", false);
    }
}
