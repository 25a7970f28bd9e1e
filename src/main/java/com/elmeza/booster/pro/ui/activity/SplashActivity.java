package com.elmeza.booster.pro.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elmeza.booster.pro.ui.view.Prefs;

/**
 * Opens MainActivity and finishes. The app's first start is known here: "is_first_start_app" is
 * stored true once, when it was never stored, and MainActivity's permission dialog clears it.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Prefs.contains(this, "is_first_start_app")) {
            Prefs.putBoolean(this, "is_first_start_app", true);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
