/*
 * Screen with three check boxes, for the brand's pay password and the salon's enable_due and
 * enable_given settings. onCreate inflates the layout, themes the title bar and boxes, hides rows
 * the user may not change, binds the listeners and starts GetShopDetailTask to load brand and
 * salon. Each toggle updates the local brand or salon and starts an upload task, whose result,
 * like the load's, ends in refreshCheckStates. brand and salon are package-private so those
 * listeners and tasks can read and replace them.
 */
package com.nd.hairdressing.page.shopsetting;

import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

/**
 * 设置状态（权限-积分设置）
 */
public class SettingVipActivity extends BaseFragmentActivity {

    /**
     * Both start as empty objects, so the listeners' null checks pass even before the load
     * finishes; GetShopDetailTask replaces them.
     */
    JsSalon salon = new JsSalon();
    JsBrand brand = new JsBrand();
    private SettingVipActivity$ViewHolder viewHolder = new SettingVipActivity$ViewHolder(this);

    /**
     * Must run after setContentView, since it looks up headTop and uses the injected check boxes.
     */
    private void applyTheme() {
        this.findViewById(R.id.headTop).setBackgroundResource(
                ThemeFactory.getInstance().getTitleBackground());
        viewHolder.passwordCb
                .setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        viewHolder.debtCb
                .setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        viewHolder.giveCb
                .setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
    }

    @Override
    protected void onOtherClick(int id) {
        super.onOtherClick(id);
        switch (id) {
        }
    }

    private void doNothing() {

    }

    /**
     * Also sets the screen title; a row is hidden only when ApiManager reports its permission
     * missing, and hidden rows still get listeners from bindCheckListeners.
     */
    private void hideUnpermittedRows() {
        setTitleRes(R.string.setting_jf);
        /*判断是否有权限修改积分密码*/
        if (!ApiManager.getInstance(this).hasPermission(40004)) {
            viewHolder.spacePasswordRequireLl.setVisibility(View.GONE);
        }
        /*判断是否有权限修改允许欠款*/
        if (!ApiManager.getInstance(this).hasPermission(50007)) {
            viewHolder.spaceDeptLl.setVisibility(View.GONE);
        }
        //判断是否由权限修改是否允许赠送积分
        if (!ApiManager.getInstance(this).hasPermission(50029)) {
            viewHolder.giveLl.setVisibility(View.GONE);
        }
    }

    /**
     * Creates fresh listener objects on every call; refreshCheckStates calls this again after
     * showing stored values.
     */
    private void bindCheckListeners() {
        viewHolder.passwordCb.setOnCheckedChangeListener(new SettingVipActivity$1(this));
        viewHolder.debtCb.setOnCheckedChangeListener(new SettingVipActivity$2(this));
        viewHolder.giveCb.setOnCheckedChangeListener(new SettingVipActivity$3(this));
    }

    /**
     * The listeners from bindCheckListeners are unhooked while the stored values are shown, so
     * showing them sends no update request. A stored value of 1 means checked; any other value
     * means unchecked.
     */
    final void refreshCheckStates() {
        viewHolder.passwordCb.setOnCheckedChangeListener(null);
        viewHolder.debtCb.setOnCheckedChangeListener(null);
        viewHolder.giveCb.setOnCheckedChangeListener(null);
        viewHolder.passwordCb.setChecked(brand.getPayPassword() == 1);
        viewHolder.debtCb.setChecked(salon.getEnableDue() == 1);
        viewHolder.giveCb.setChecked(salon.getGivenEnable() == 1);
        bindCheckListeners();
    }

    @Override
    public void onContentChanged() {
        // Android calls this from setContentView, so viewHolder is filled before applyTheme runs
        // in onCreate.
        super.onContentChanged();
        ViewInject.inject(viewHolder, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_setting_vip);
        // applyTheme and the steps after it depend on the injection triggered by setContentView.
        applyTheme();
        doNothing();
        hideUnpermittedRows();
        bindCheckListeners();

        // refreshCheckStates has not run yet, so the boxes keep the layout's initial state until
        // this task's result arrives.
        new SettingVipActivity$GetShopDetailTask(this, this, R.string.waiting).execute();
    }
}
