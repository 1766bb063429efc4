/*
 * Shows the About screen. On creation it lays out activity_about, paints the root with the current
 * theme's background, titles the page and writes the inherited getVersionName() result into a text
 * view.
 */
package com.nd.hairdressing.page.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

public class AboutActivity extends BaseFragmentActivity{
    TextView versionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which binds versionTv, so showVersion below
        // can rely on it being set.
        setContentView(R.layout.activity_about);

        setThemeBackground();
        titleView.setText("关于");

        showVersion();
    }

    private void setThemeBackground() {
        findViewById(R.id.content_root).setBackgroundResource(
                ThemeFactory.getCurrentTheme().getBackgroundResId());
    }
    
    private void showVersion() {
        versionTv.setText("版本：" + getVersionName());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs during setContentView, so the lookup sees the newly inflated layout before onCreate
        // continues.
        versionTv = (TextView) findViewById(R.id.about_version_tv);
    }

    @Override
    public void onOtherClick(int actionId) {
        switch (actionId) {
        }
    }
}
