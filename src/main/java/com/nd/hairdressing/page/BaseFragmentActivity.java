/*
 * Base activity that gives every screen a shared title bar: a home button that goes back or opens
 * a sliding menu, a title label that can be swapped for a row of selectable tabs, and an optional
 * right button, all on themed backgrounds. onContentChanged binds these views once the layout is
 * set, so the title and tab setters only work after setContentView. Subclasses adjust behaviour
 * through the no-op or default hooks for extra clicks, extra saved state, discard confirmation and
 * view injection. Lifecycle callbacks log, report page start and end to analytics, and register a
 * permission-change receiver between onResume and onPause.
 */
package com.nd.hairdressing.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseActivity;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.receiver.HairReceiver;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.CustomAlertDialog;
import com.nd.hairdressing.view.NavigationSlidingMenu;

@SuppressWarnings("deprecation")
public class BaseFragmentActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * When true, onBackPressed does nothing; handleBack with a sliding menu still toggles the
     * menu, because that path skips onBackPressed.
     */
    public boolean interceptBack = false;
    protected ImageButton backButton;
    public ImageButton rightButton;
    protected TextView titleView;
    /**
     * Stays null unless initSlidingMenu runs; once set, the home button toggles the menu instead
     * of going back.
     */
    public NavigationSlidingMenu slidingMenu;
    /**
     * Tabs from the latest createTabs call; each tab's click listener walks this array so only the
     * clicked tab stays selected.
     */
    View[] tabViews;
    protected String tag;

    /**
     * Registered only while resumed; a permission-change broadcast restarts through Utils with
     * true, where the onResume check passes false.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent tIntent) {
            Utils.restartOnPermissionChange(BaseFragmentActivity.this, true);
        }
    };

    /**
     * Builds a centered strip of text tabs, each an equal share of a fixed total width, wrapped in
     * a second centered layout, and reports tab 0 as chosen at once.
     */
    private View createTabs(String[] tabs,
            final OnTabChangedListener onTabChanged) {
        LinearLayout container = new LinearLayout(BaseFragmentActivity.this);
        // Null or empty input gives an empty container, and the listener is not called.
        if (tabs == null || tabs.length == 0) {
            return container;
        }
        container.setGravity(Gravity.CENTER);
        int hImageString = getResources().getDimensionPixelSize(
                R.dimen.hair_common_title_bar_height);
        int width;
        // More than two tabs use the wider dimension; with three tabs and, say, 300 px, each tab
        // gets 300 / 3 = 100 px and the full title bar height.
        if (tabs.length > 2) {
            width = getResources().getDimensionPixelSize(
                    R.dimen.hair_title_fixed_width_three);
        } else {
            width = getResources().getDimensionPixelSize(
                    R.dimen.hair_title_fixed_width);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width
                / tabs.length, hImageString);
        params.gravity = Gravity.CENTER;
        int tabsLength = tabs == null ? 0 : tabs.length;
        int colors = getResources().getColor(R.color.hair_theme_tab_text_color);
        tabViews = new View[tabsLength];
        for (int tabIndex = 0; tabIndex < tabsLength; tabIndex++) {
            TextView tabBtn = new TextView(this);
            tabBtn.setTextColor(colors);
            tabBtn.setText(tabs[tabIndex]);
            tabBtn.setGravity(Gravity.CENTER);
            // A lone tab uses the middle background; otherwise the first gets the left one, the
            // last the right one, and any between the middle one. With three tabs: left, middle,
            // right.
            if (tabsLength == 1) {
                tabBtn.setBackgroundResource(ThemeFactory.getInstance()
                        .getTabMiddleBackground());
            } else if (tabIndex == 0) {
                tabBtn.setBackgroundResource(ThemeFactory.getInstance()
                        .getTabLeftBackground());
            } else {
                if (tabIndex == tabsLength - 1) {
                    tabBtn.setBackgroundResource(ThemeFactory.getInstance()
                            .getTabRightBackground());
                } else {
                    tabBtn.setBackgroundResource(ThemeFactory.getInstance()
                            .getTabMiddleBackground());
                }
            }
            final int selectedIndex = tabIndex;
            tabBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares by reference, so only the clicked view ends up selected.
                    for (View tabBtn : tabViews) {
                        tabBtn.setSelected(tabBtn == v);
                    }
                    if (onTabChanged != null) {
                        onTabChanged.onTabChanged(selectedIndex);
                    }
                }
            });
            tabViews[tabIndex] = tabBtn;
            // The first tab starts selected, matching the onTabChanged(0) call below.
            tabBtn.setSelected(tabIndex == 0);
            container.addView(tabBtn, params);
        }
        if (onTabChanged != null) {
            onTabChanged.onTabChanged(0);
        }
        LinearLayout titleContainer = new LinearLayout(
                BaseFragmentActivity.this);
        titleContainer.setGravity(Gravity.CENTER);
        titleContainer.addView(container);
        return titleContainer;
    }

    protected void initSlidingMenu() {
        slidingMenu = new NavigationSlidingMenu(this);
        // Only changes the icon if the back button is already bound, so call this after the layout
        // is set.
        setBackIcon(R.drawable.hair_menu_icon);        
    }

    protected boolean isGuideMode() {
        // Guide mode comes from the "GUIDE" boolean intent extra and defaults to false.
        return getIntent().getBooleanExtra("GUIDE", false);
    }

    /**
     * Home-button action: toggles the sliding menu when there is one, else runs the normal back
     * logic.
     */
    protected void handleBack() {
        if (slidingMenu != null) {
            slidingMenu.getSlidingMenu().toggle();
        } else {
            onBackPressed();
        }
    }

    /**
     * Called for every click this activity handles, the home button included, after any home
     * handling.
     */
    protected void onOtherClick(int viewId) {
    }

    protected void onRestoreExtras(Bundle savedInstanceState) {
    }

    protected void onSaveExtras(Bundle outState) {
    }

    protected void setBackIcon(int resId) {
        // Zero or negative ids are ignored, leaving the current icon.
        if (backButton != null && resId > 0) {
            backButton.setImageResource(resId);
        }
    }

    protected void setRightButtonImage(int resId) {
        if (rightButton != null) {
            if (resId > 0) {
                rightButton.setImageResource(resId);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
            } else {
                // INVISIBLE rather than GONE, so the button still takes up its space in the title
                // bar.
                rightButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setTabs(String[] tabs, OnTabChangedListener onTabChanged) {
        // Needs titleView to be bound and attached to a parent.
        ViewGroup container = (ViewGroup) titleView.getParent();
        int pos = container.indexOfChild(titleView);
        // A single tab keeps the plain label and reports index 0; null, empty or several tabs
        // replace the label with a tab strip.
        if (tabs != null && tabs.length == 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(tabs[0]);
            if (onTabChanged != null) {
                onTabChanged.onTabChanged(0);
            }
        } else {
            // The label is detached; the strip goes into its old slot with zero width and weight
            // 1, so it fills the space left over.
            container.removeView(titleView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LayoutParams.FILL_PARENT);
            params.weight = 1;
            container.addView(createTabs(tabs, onTabChanged), pos, params);
        }
    }

    protected void setTitleRes(int id) {
        // Unlike setTitleText, this has no null check, so titleView must already be bound.
        titleView.setText(getResources().getString(id));
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.debug(tag, "onAttachedToWindow  ");
    }

    @Override
    public void onBackPressed() {
        // Checked in order: intercept flag, guide mode, then the discard confirmation; either of
        // the first two swallows the press entirely.
        if (interceptBack) {
            return;
        }
        if (isGuideMode()) {
            return;
        }
        if (shouldConfirmDiscard()) {
            // Confirming finishes the activity directly; cancelling leaves it open.
            new CustomAlertDialog(BaseFragmentActivity.this, "是否放弃已有编辑内容？") {
                @Override
                protected void onConfirm() {
                    BaseFragmentActivity.this.finish();
                }

                @Override
                protected void onCancel() {
                }
            }.createDialog().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.hair_page_title_home) {
            handleBack();
        }
        onOtherClick(viewId);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        LogUtil.debug(tag, "onContentChanged");
        // Runs after each setContentView, rebinding the title bar views; any of them may be null
        // if the layout lacks that id.
        backButton = (ImageButton) findViewById(R.id.hair_page_title_home);
        titleView = (TextView) findViewById(R.id.hair_page_title_label);
        rightButton = (ImageButton) findViewById(R.id.btn_title_bar_right);
        View titleBar = findViewById(R.id.rl_common_title_bar);
        if (titleBar != null) {
            titleBar.setBackgroundResource(ThemeFactory.getInstance()
                    .getBackgroundResId());
        }
        View activity_root = findViewById(R.id.rl_activity_root);
        if (activity_root != null) {
            activity_root.setBackgroundResource(ThemeFactory.getInstance()
                    .getBackgroundResId());
        }
        if (backButton != null) {
            // Guide mode hides the home button but keeps its layout space.
            backButton.setVisibility(isGuideMode() ? View.INVISIBLE
                    : View.VISIBLE);
            backButton.setOnClickListener(this);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
        // Injection happens only when a subclass returns a target, after the title bar is bound.
        UnMixable target = getViewInjectTarget();
        if (target != null) {
            ViewInject.inject(target, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tag = getClass().getName();
        LogUtil.debug(tag, "onCreate");
        // Runs before the base onCreate and receives the same saved state.
        Utils.restartAppIfNeeded(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if(slidingMenu != null){
            // Lets the sliding menu release its event registrations before the activity is
            // destroyed.
            slidingMenu.unregisterEvents();
        }
        super.onDestroy();
        LogUtil.debug(tag, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        // Pairs with the registration in onResume, so the receiver is only active while the
        // activity is in the foreground.
        unregisterReceiver(receiver);
        LogUtil.debug(tag, "onPause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A failing subclass restore is passed to saveCrashInfo instead of being thrown; the base
        // restore still runs.
        try {
            onRestoreExtras(savedInstanceState);
        } catch (Exception e) {
            Utils.saveCrashInfo(e);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        // Checks permissions on every resume, in case they changed while the activity was paused.
        Utils.restartOnPermissionChange(this, false);
        if (slidingMenu != null) {
            slidingMenu.restoreMenuVisibility();
        }
        IntentFilter filter = new IntentFilter(HairReceiver.ACTION_PERMISSION_CHANGED);
        registerReceiver(receiver, filter);
        LogUtil.debug(tag, "onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Saved before the subclass extras; if this throws, onSaveExtras is skipped but the
            // base save still happens.
            ApiManager.getInstance(this).saveState(outState);
            onSaveExtras(outState);
        } catch (Exception e) {
            Utils.saveCrashInfo(e);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug(tag, "onStart");
    }
    
    @Override
    public void onStop() {
    	// Uploads statistics only when the app is no longer in front, not on every activity
    	// switch.
    	if (!SystemUtil.isAppOnTop(this)) {
    		CountStatistics.getInstance(this).uploadStatistics();
    	}
    	super.onStop();
    	LogUtil.debug(tag, "onStop");
    }

    /**
     * Subclasses return true to have back ask before discarding edits.
     */
    protected boolean shouldConfirmDiscard() {
        return false;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        LogUtil.info(tag, "overridePendingTransition" + enterAnim + "," + exitAnim);
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Subclasses return a target to have views injected in onContentChanged.
     */
    protected UnMixable getViewInjectTarget() {
        return null;
    }
    
    /**
     * Never returns null: a failed lookup gives an empty PackageInfo, so its fields, versionName
     * included, may be null.
     */
    protected PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo = null;
        try {
        	packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (packageInfo == null) {
            return new PackageInfo();
        }
        return packageInfo;
    }
    
    protected String getVersionName() {
        PackageInfo packageInfo = getAppPackageInfo();
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * Receives the zero-based index of the chosen tab, both on click and once when tabs are set
     * up.
     */
    public static interface OnTabChangedListener {
        public void onTabChanged(int tabType);
    }
}
