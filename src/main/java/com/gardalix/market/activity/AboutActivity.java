/*
 * Shows the about screen and fills the version line from the installed package's versionName
 * through the about_version format string.
 */
package com.gardalix.market.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;

/**
 * 关于我们: the app name and its version, opened from the settings title bar.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTopView(getString(R.string.about_title), 1);
        // Stays empty if the package lookup fails, so the version line is still set, only without
        // a number.
        String verName = "";
        try {
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, verName));
    }
}
