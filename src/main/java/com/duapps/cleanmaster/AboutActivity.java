/*
 * Shows the About screen with a title bar and a version label, built by appending the installed
 * versionName to the label's text from the layout.
 */
package com.duapps.cleanmaster;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.memoryboost.junkcleaner.R;

import gallalix.BaseActivity;
import gallalix.TitleBarHelper;

public class AboutActivity extends BaseActivity {
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    /**
     * 设置view
     */
    private void setupView() {
        setContentView(R.layout.about);
        TitleBarHelper.setup(this, R.id.titlebar, R.string.opda_global_about, this).apply();

        versionView = (TextView) findViewById(R.id.about_us_version);
        // The layout text is kept as a prefix. For example, a prefix "Version " with versionName
        // 2.1 shows "Version 2.1".
        CharSequence versionStr = versionView.getText();
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            versionView.setText(versionStr + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label is hidden instead of showing the prefix
            // alone.
            versionView.setVisibility(View.GONE);
        }
    }

}
