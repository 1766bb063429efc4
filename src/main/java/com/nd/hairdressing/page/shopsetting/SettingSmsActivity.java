/*
 * Screen that edits the salon's SMS notification switches. It starts from the JSSmsSetting put in
 * the intent by start, copies those flags into modifySetting, and draws the checkboxes from
 * modifySetting. Each checkbox click writes 1 or 0 into modifySetting, mirrors the four per-event
 * flags into the default ApiManager, and uploads the whole modifySetting with
 * ModifySmsSettingDetailTask, whose reply becomes the new setting. A registered broadcast reloads
 * the settings from the server, and leaving by the back button or back key posts
 * ShopEventType.OnSmsSetting.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSSmsSetting;
import com.nd.hairdressing.dao.net.model.JSSmsSettingModify;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.ShopEventType;
import com.nd.hairdressing.theme.ThemeFactory;

import de.greenrobot.event.EventBus;

/**
 * 短信设置
 */
public class SettingSmsActivity extends BaseFragmentActivity
{
    /**
     * Last settings taken from the intent or returned by a task; only loadSettingFromIntent and
     * the two tasks replace it.
     */
    JSSmsSetting setting = new JSSmsSetting();
    /**
     * Working copy that the checkboxes edit and refreshViews reads; saveSetting sends it whole, so
     * each save carries all five flags, not just the one clicked.
     */
    private JSSmsSettingModify modifySetting = new JSSmsSettingModify();
    /**
     * Registered in bindListeners and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws, so the two calls must stay paired.
     */
    private SettingSmsActivity$SettingReceiver receiver2;

    public static void start(Activity fromAct, JSSmsSetting smsSettingDetail)
    {
        Intent intent = new Intent(fromAct, SettingSmsActivity.class);
        // This key has to match the one read in loadSettingFromIntent.
        intent.putExtra("sms_setting", smsSettingDetail);
        fromAct.startActivity(intent);
    }

    private void loadSettingFromIntent()
    {
        // Requires an "sms_setting" extra, as start puts; without it setting is null and the copy
        // below throws a NullPointerException.
        this.setting = (JSSmsSetting) this.getIntent().getSerializableExtra("sms_setting");
        this.copySettingToModify();
    }

    private SettingSmsActivity$ViewHolder viewHolder = new SettingSmsActivity$ViewHolder(this);

    final void copySettingToModify()
    {
        // Copies each flag so that edits to modifySetting leave setting unchanged; both the fetch
        // and the modify task results come through here.
        this.modifySetting.setEnableSms(this.setting.getEnableSms());
        this.modifySetting.setEnableVipGen(this.setting.getEnableVipGen());
        this.modifySetting.setEnableVipRecharge(this.setting.getEnableVipRecharge());
        this.modifySetting.setEnableTransaction(this.setting.getEnableTransaction());
        this.modifySetting.setEnableRollback(this.setting.getEnableRollback());
    }

    private void initTitle()
    {

        this.viewHolder.titleTv.setText("\u77ed\u4fe1\u8bbe\u7f6e");
        // Also draws the initial checkbox state from modifySetting.
        this.refreshViews();
    }

    private void bindListeners()
    {

        // Both this button and the back key finish and post ShopEventType.OnSmsSetting, so change
        // them together.
        this.viewHolder.leftIbtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {

                SettingSmsActivity.this.finish();
                EventBus.getDefault().post(new ShopEventType.OnSmsSetting());
            }
        });
        // The activity is the click listener for all five checkboxes, and onClick dispatches by
        // view ID.
        this.viewHolder.smsCb.setOnClickListener(this);
        this.viewHolder.smsConsumeCb.setOnClickListener(this);
        this.viewHolder.smsBuyCardCb.setOnClickListener(this);
        this.viewHolder.smsRechargeCb.setOnClickListener(this);
        this.viewHolder.smsDeleteTaskCb.setOnClickListener(this);
        this.receiver2 = new SettingSmsActivity$SettingReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.getString(2131296511));
        this.registerReceiver(this.receiver2, filter);
    }

    /**
     * Starts a background upload of the current modifySetting; a non-null reply overwrites both
     * setting and modifySetting.
     */
    private void saveSetting()
    {
        (new SettingSmsActivity$ModifySmsSettingDetailTask(this, this, 2131296570)).startTask(new Object[] {this.modifySetting});
    }

    private void applyTheme()
    {
        // Looks the views up directly because applyTheme runs before ViewInject.inject in
        // onCreate; the checkbox IDs are those of smsCb and the four per-event boxes.
        this.findViewById(2131165273).setBackgroundResource(ThemeFactory.getTheme().getBackgroundRes());
        ((CheckBox) this.findViewById(2131165635)).setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
        ((CheckBox) this.findViewById(2131165639)).setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
        ((CheckBox) this.findViewById(2131165641)).setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
        ((CheckBox) this.findViewById(2131165643)).setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
        ((CheckBox) this.findViewById(2131165645)).setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903113);
        this.applyTheme();
        // Has to run before initTitle, which uses the holder's title and checkbox fields.
        ViewInject.inject(this.viewHolder, this);
        this.loadSettingFromIntent();
        this.initTitle();
        this.bindListeners();
    }

    final void refreshViews()
    {
        // A flag counts as on only when it equals 1; e.g. getEnableSms 1 checks smsCb and any
        // other value clears it. These boxes have click listeners, so setChecked here starts no
        // save.
        this.viewHolder.smsCb.setChecked(this.modifySetting.getEnableSms() == 1);
        this.viewHolder.smsConsumeCb.setChecked(this.modifySetting.getEnableTransaction() == 1);
        this.viewHolder.smsBuyCardCb.setChecked(this.modifySetting.getEnableVipGen() == 1);
        this.viewHolder.smsRechargeCb.setChecked(this.modifySetting.getEnableVipRecharge() == 1);
        this.viewHolder.smsDeleteTaskCb.setChecked(this.modifySetting.getEnableRollback() == 1);
        // The hint text, its colour and the per-event container follow the master box.
        if (this.viewHolder.smsCb.isChecked())
        {
            this.viewHolder.smsHintTv.setText(2131296593);
            this.viewHolder.smsHintTv.setTextColor(this.getResources().getColor(2131034132));
            this.viewHolder.smsEachLl.setVisibility(View.VISIBLE);
        }
        else
        {
            this.viewHolder.smsHintTv.setText(2131296594);
            this.viewHolder.smsHintTv.setTextColor(this.getResources().getColor(2131034129));
            this.viewHolder.smsEachLl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v)
    {
        boolean isChecked;
        super.onClick(v);
        switch (v.getId())
        {
            case 2131165635:
                // A click has already toggled the CheckBox when onClick runs, so isChecked is the
                // new state.
                isChecked = this.viewHolder.smsCb.isChecked();
                if (isChecked)
                {
                    this.viewHolder.smsHintTv.setText(2131296593);
                    this.viewHolder.smsEachLl.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.viewHolder.smsHintTv.setText(2131296594);
                    this.viewHolder.smsEachLl.setVisibility(View.GONE);
                }

                // Only the master flag changes; the per-event flags keep their values while hidden
                // and are uploaded unchanged.
                this.modifySetting.setEnableSms(isChecked ? 1 : 0);
                this.saveSetting();
                break;
            case 2131165639:
                isChecked = this.viewHolder.smsConsumeCb.isChecked();
                this.modifySetting.setEnableTransaction(isChecked ? 1 : 0);
                // The per-event flags reach the default ApiManager at once, before the upload
                // finishes; the master box makes no such call.
                ApiManager.getDefaultInstance().setTransactionEnabled(this.modifySetting.getEnableTransaction());
                this.saveSetting();
                break;
            case 2131165641:
                isChecked = this.viewHolder.smsBuyCardCb.isChecked();
                this.modifySetting.setEnableVipGen(isChecked ? 1 : 0);
                ApiManager.getDefaultInstance().setVipGenEnabled(this.modifySetting.getEnableVipGen());
                this.saveSetting();
                break;
            case 2131165643:
                isChecked = this.viewHolder.smsRechargeCb.isChecked();
                this.modifySetting.setEnableVipRecharge(isChecked ? 1 : 0);
                ApiManager.getDefaultInstance().setVipRechargeEnabled(this.modifySetting.getEnableVipRecharge());
                this.saveSetting();
                break;
            case 2131165645:
                isChecked = this.viewHolder.smsDeleteTaskCb.isChecked();
                this.modifySetting.setEnableRollback(isChecked ? 1 : 0);
                ApiManager.getDefaultInstance().setRollbackEnabled(this.modifySetting.getEnableRollback());
                this.saveSetting();
                break;
        }

    }

    @Override
    protected void onDestroy()
    {
        // Paired with registerReceiver in bindListeners.
        this.unregisterReceiver(this.receiver2);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // This path mirrors the left button's click.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            EventBus.getDefault().post(new ShopEventType.OnSmsSetting());
        }

        // Returns true for every key, so no key event reaches the default Activity handling.
        return true;
    }

}
