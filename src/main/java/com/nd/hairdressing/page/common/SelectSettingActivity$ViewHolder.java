/*
 * Holds the widgets of the environment-selection screen: a radio group of five environments,
 * editable API and web URL fields, a confirm button and the Umeng switch.
 * SelectSettingActivity.initViews fills these through ViewInject.inject before using them.
 */
package com.nd.hairdressing.page.common;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SelectSettingActivity$ViewHolder implements UnMixable {

    @ViewComponent(id = R.id.rg_setting)
    RadioGroup rgSetting;
    @ViewComponent(id = R.id.rb_now)
    RadioButton rbNow;
    @ViewComponent(id = R.id.rb_regular)
    RadioButton rbRegular;
    @ViewComponent(id = R.id.rb_simulate)
    RadioButton rbSimulate;
    @ViewComponent(id = R.id.rb_testin)
    RadioButton rbTestin;
    @ViewComponent(id = R.id.rb_dev)
    RadioButton rbDev;
    
    /**
     * Bound to the layout id address_et; holds the API base URL that is saved to
     * GlobalSetting.baseUrl.
     */
    @ViewComponent(id = R.id.address_et)
    EditText etUrl;
    @ViewComponent(id = R.id.et_web)
    EditText etWeb;
    
    @ViewComponent(id = R.id.sure_btn)
    Button btnSure;
    
    @ViewComponent(id = R.id.cb_umeng)
    CheckBox cbUmeng;
    
    final SelectSettingActivity activity;

    SelectSettingActivity$ViewHolder(SelectSettingActivity activity) {
        this.activity = activity;
    }
}
