/*
 * Shows the policy screen from MagicPolicyActivity with the shared ActivityInitHelper setup;
 * openNextScreen opens SplashActivity and finishes this activity so Back does not return here.
 */
package com.elmeza.booster.pro.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elmeza.booster.pro.ui.view.ActivityInitHelper;

import magic.mobile.tech.MagicPolicyActivity;

public class PolicyActivity extends MagicPolicyActivity {
    @Override
    public final void openNextScreen() {
        startActivity(new Intent(PolicyActivity.this, SplashActivity.class));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitHelper.init(this);
    }
}
