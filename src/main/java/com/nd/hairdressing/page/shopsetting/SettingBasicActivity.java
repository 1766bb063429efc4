/*
 * Shop basic-settings screen: it loads the salon in the background, then shows its paper-sheet and
 * royalty-distinct flags as checkboxes and its open time as text. Each checkbox change or
 * confirmed time is written to the salon first, then sent as a one-field update whose task redraws
 * the views. Rows are hidden by permission codes, and with the cross-shop permission the union
 * brand setting is loaded to show how many shops are enabled. A cross-shop change event from
 * EventBus reloads that setting so the count stays current.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.TimeZone;

public class SettingBasicActivity extends BaseFragmentActivity {

    /** 门店基本信息，需要修改Salon的时候需要更新改引用中的对象 */
    JsSalon salon = new JsSalon();
    /**
     * Starts as an empty object and is replaced when settingAction succeeds; it is what the
     * cross-shop screen receives.
     */
    JsUnionBrandSetting unionBrandSetting = new JsUnionBrandSetting();

    /** 时间选择器 */
    TimePicker timePicker;

    /** 界面控件 */
    private SettingBasicActivity$ViewHolder views = new SettingBasicActivity$ViewHolder(this);

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView triggers this callback, so the view holder is filled before applyTheme
        // and later steps touch its fields.
        ViewInject.inject(views, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive cross-shop changes; it is undone in
        // onDestroy so no events reach a destroyed activity.
        EventBus.getDefault().register(this);

        // Theme, permissions and listeners all use injected views, so they must come after the
        // layout is set.
        setContentView(R.layout.activity_settings_basic);
        applyTheme();
        applyPermissions();
        bindListeners();

        /** 加载Salon信息 */
        new SettingBasicActivity$GetShopDetailTask(this, this, R.string.text_loading).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void applyTheme() {
        findViewById(R.id.root_view).setBackgroundResource(ThemeFactory.getCurrentTheme().getBackgroundResId());
        views.taskCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
        views.multiJobCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
    }

    private void applyPermissions() {
        setTitleRes(R.string.title_activity_settings_basic);

        // Each permission code checked here hides its own row when the user does not hold it.
        if (!ApiManager.getInstance(this).hasPermission(50005)) {
            views.taskLl.setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(50006)) {
            views.spaceOpenLl.setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(50012)) {
            views.spaceSalonNumLl.setVisibility(View.GONE);
        }
        if (!ApiManager.getInstance(this).hasPermission(50030)) {
            views.crossShopRightsMain.setVisibility(View.GONE);
        } else {
            // settingAction is a field initialised when the activity is constructed, so it is
            // already set when onCreate reaches this call.
            this.runAction(settingAction);
        }

        // 多员工提成隐藏
        if (!ApiManager.getInstance(this).hasPermission(50018)) {
            views.multiJobLl.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        views.taskCb.setOnCheckedChangeListener(new SettingBasicActivity$1(this));

        views.multiJobCb.setOnCheckedChangeListener(new SettingBasicActivity$2(this));

        // The activity is the click listener for both rows; onOtherClick branches on their ids.
        views.openLl.setOnClickListener(this);
        views.crossShopRightsLayout.setOnClickListener(this);
    }

    /**
     * 修改跨店权益时触发
     */
    public void onEventMainThread(ShopSettingEventType.CrossShopRightsChange tag) {
        // Reloads the union brand setting so the shown count and the object handed to the
        // cross-shop screen follow the change.
        runAction(settingAction);
    }

    /**
     * A checkbox is on only when its salon flag equals 1. The listeners are unhooked while the
     * stored flags are shown, so showing them sends no update.
     */
    final void updateViews() {
        views.taskCb.setOnCheckedChangeListener(null);
        views.multiJobCb.setOnCheckedChangeListener(null);
        views.taskCb.setChecked(salon.getPaperSheet() == 1);
        views.multiJobCb.setChecked(salon.getEnableRoyaltyDistinct() == 1);
        bindListeners();
        // The open time is kept in seconds and formatted here for display.
        views.openTv.setText(TimeUtil.formatDuration(salon.getOpenTime()));
    }

    private void showOpenTimeDialog() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_picker, null);
        // Kept in a field because the confirm handler reads hour and minute from this picker.
        timePicker = (TimePicker)view.findViewById(R.id.time_picker_open);
        timePicker.setIs24HourView(true);
        int hour, minute;
        // Zero counts as unset and the picker starts at the current clock time; for example, 34200
        // gives hour 34200/3600 = 9 and minute 1800/60 = 30.
        if (salon.getOpenTime() != 0) {
            hour = (int)(salon.getOpenTime() / 3600);
            minute = (int)(salon.getOpenTime() % 3600 / 60);
        } else {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);

        builder.setView(view);
        builder.setTitle(R.string.text_open_time);
        builder.setPositiveButton(R.string.btn_confirm, new SettingBasicActivity$4(this));
        builder.setNegativeButton(R.string.btn_cancel, new SettingBasicActivity$5(this));
        builder.create().show();
    }

    /**
     * 打开跨店权益设置
     */
    private void openCrossShopSettings() {
        // Passes whatever setting is held now, which is still the empty default if loading has not
        // finished.
        CrossShopSettingActivity.start(SettingBasicActivity.this, unionBrandSetting);
    }

    @Override
    protected void onOtherClick(int viewId) {
        super.onOtherClick(viewId);
        switch (viewId) {
            case R.id.open_ll:
                showOpenTimeDialog();
                break;
            case R.id.cross_shop_rights_layout:
                // 开启跨店权益设置
                openCrossShopSettings();
                break;
            default:
                break;
        }
    }

    /** 设置展示的跨店权益个数 */
    final void showCrossShopRightsCount(int countRight) {
        // The count is the number of shops enabled in the union brand settings.
        views.crossShopRightsTv.setText(getString(R.string.has_open_cross_shop_rights, countRight));
    }

    /**
     * Runs getUnionBrandSetting in compute and, on success, stores the result and updates the
     * count text.
     */
    private Action<JsUnionBrandSetting> settingAction = new SettingBasicActivity$3(this);

}
