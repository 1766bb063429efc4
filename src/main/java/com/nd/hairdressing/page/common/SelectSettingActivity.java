/*
 * Lets the user switch the API and web URLs at runtime. Choosing a radio button fills both text
 * fields from either the current GlobalSetting values or one of four environment setting classes,
 * and the user may then edit them. The sure button copies them into GlobalSetting, persists them
 * through ConfigHelper and closes the screen. The Umeng checkbox starts from
 * GlobalSetting.umengSwitch and is written back to it on confirm.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.envsetting.DevSetting;
import com.nd.hairdressing.envsetting.RegularSetting;
import com.nd.hairdressing.envsetting.SimulateSetting;
import com.nd.hairdressing.envsetting.TestinSetting;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.ConfigHelper;

public class SelectSettingActivity extends BaseFragmentActivity {

    SelectSettingActivity$ViewHolder viewHolder = new SelectSettingActivity$ViewHolder(this);

    /**
     * The caller needs no result handling, since the screen writes its choice to GlobalSetting
     * directly.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectSettingActivity.class));
    }

    private void initViews() {
        this.setTitleText("选择环境");
        ViewInject.inject(viewHolder, this);
        // The activity itself is the listener, and its onOtherClick handles the sure_btn id.
        viewHolder.btnSure.setOnClickListener(this);
        viewHolder.rgSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case only prefills the fields; nothing is saved until the sure button is
                // pressed.
                switch(checkedId) {
                    case R.id.rb_now:
                        viewHolder.etUrl.setText(GlobalSetting.baseUrl);
                        viewHolder.etWeb.setText(GlobalSetting.webUrl);
                        break;
                    case R.id.rb_regular:
                        viewHolder.etUrl.setText(new RegularSetting().getApiUrl());
                        viewHolder.etWeb.setText(new RegularSetting().getWebappUrlFormat());
                        break;
                    case R.id.rb_simulate:
                        viewHolder.etUrl.setText(new SimulateSetting().getApiUrl());
                        viewHolder.etWeb.setText(new SimulateSetting().getWebappUrlFormat());
                        break;
                    case R.id.rb_testin:
                        viewHolder.etUrl.setText(new TestinSetting().getApiUrl());
                        viewHolder.etWeb.setText(new TestinSetting().getWebappUrlFormat());
                        break;
                    case R.id.rb_dev:
                        viewHolder.etUrl.setText(new DevSetting().getApiUrl());
                        viewHolder.etWeb.setText(new DevSetting().getWebappUrlFormat());
                        break;
                    default:
                        break;
                }
            }
        });
        // Checked after the listener is attached so the callback can prefill the fields with the
        // current GlobalSetting URLs.
        viewHolder.rgSetting.check(R.id.rb_now);
        
        // umengSwitch uses 1 for on; any other value leaves the box unchecked.
        viewHolder.cbUmeng.setChecked(GlobalSetting.umengSwitch == 1);
    }

    @Override
    protected void onOtherClick(int id) {
        switch(id) {
            case R.id.sure_btn:
                String url = viewHolder.etUrl.getText().toString();
                String webUrl = viewHolder.etWeb.getText().toString();
                // If either field is empty, nothing is saved and the screen stays open.
                if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(webUrl)) {
                    GlobalSetting.baseUrl = url;
                    GlobalSetting.webUrl = webUrl;
                    // The Umeng flag goes into GlobalSetting only and is not written through
                    // ConfigHelper here, unlike the two URLs.
                    GlobalSetting.umengSwitch = viewHolder.cbUmeng.isChecked() ? 1 : 0;
                    ConfigHelper.getInstance().putString("key_base_url", url);
                    ConfigHelper.getInstance().putString("key_web_url", webUrl);
                    this.finish();
                }
                break;
        }
        // Runs for every click id, including after a successful save.
        super.onOtherClick(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_setting_activity);
        initViews();
    }
}
