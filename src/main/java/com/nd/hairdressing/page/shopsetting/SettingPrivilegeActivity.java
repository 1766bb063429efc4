/*
 * Shop privilege screen with two checkboxes, coupon royalty and coupon VIP. It loads the salon in
 * the background and shows each flag as checked when it equals 1. Toggling a box writes 1 or 0 to
 * the salon and starts a one-field update, whose result shares the salon and redraws the boxes.
 * Rows are hidden when the user lacks their permission codes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

/**
 * 门店特权
 */
public class SettingPrivilegeActivity extends BaseFragmentActivity {

    /** 门店基本信息 */
    JsSalon salon = new JsSalon();

    /** 控件 */
    private SettingPrivilegeActivity$ViewHolder views = new SettingPrivilegeActivity$ViewHolder(this);

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView triggers this callback, so the holder's fields exist before applyTheme
        // uses them.
        ViewInject.inject(views, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme, permissions and listeners all read injected views, so the layout must be set
        // first.
        setContentView(R.layout.activity_settings_privilege);

        applyTheme();
        initViews();
        applyPermissions();

        bindListeners();

        /** 加载门店信息 */
        new SettingPrivilegeActivity$GetShopDetailTask(this, this, R.string.text_loading).execute();
    }

    private void applyTheme() {
        findViewById(R.id.root_view).setBackgroundResource(ThemeFactory.getCurrentTheme().getBackgroundResId());
        views.couponRoyaltyCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
        views.couponVipCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
    }

    private void initViews() {
    }

    private void applyPermissions() {
        setTitleRes(R.string.title_activity_settings_privilege);

        // Without the matching permission code, the row holding that checkbox is hidden.
        if (!ApiManager.getInstance(this).hasPermission(50016)) {
            views.spaceCouponRoyaltyLl.setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(50015)) {
            views.spaceCouponVipLl.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        views.couponRoyaltyCb.setOnCheckedChangeListener(new SettingPrivilegeActivity$1(this));

        views.couponVipCb.setOnCheckedChangeListener(new SettingPrivilegeActivity$2(this));
    }

    /**
     * Listeners are unhooked while the stored flags are shown, so setting the boxes from the salon
     * sends no update; they are rebound afterwards.
     */
    final void updateViews() {
        views.couponRoyaltyCb.setOnCheckedChangeListener(null);
        views.couponVipCb.setOnCheckedChangeListener(null);
        views.couponRoyaltyCb.setChecked(salon.getEnableCouponRoyalty() == 1);
        views.couponVipCb.setChecked(salon.getEnableCouponVip() == 1);
        bindListeners();
    }
}
