/*
 * Holds the screen's rows, checkboxes and text views, each bound by its layout id when ViewInject
 * fills the fields after the content view is set.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SettingBasicActivity$ViewHolder implements UnMixable {

    /**
     * All fields stay null until injection, so no code may use them before setContentView has run.
     */
    @ViewComponent(id = R.id.task_ll)
    LinearLayout taskLl;

    @ViewComponent(id = R.id.task_cb)
    CheckBox taskCb;

    @ViewComponent(id = R.id.multi_job_ll)
    LinearLayout multiJobLl;

    @ViewComponent(id = R.id.multi_job_cb)
    CheckBox multiJobCb;

    /**
     * This row and the other space and main rows are hidden when the user lacks the matching
     * permission.
     */
    @ViewComponent(id = R.id.space_open_ll)
    LinearLayout spaceOpenLl;

    /**
     * The activity is this row's click listener; a click opens the open-time dialog.
     */
    @ViewComponent(id = R.id.open_ll)
    LinearLayout openLl;

    @ViewComponent(id = R.id.open_tv)
    TextView openTv;

    @ViewComponent(id = R.id.space_salon_num_ll)
    LinearLayout spaceSalonNumLl;

    @ViewComponent(id = R.id.salon_num_tv)
    private TextView salonNumTv;

    /**
     * Hidden as a whole without the cross-shop permission; otherwise its inner layout opens the
     * cross-shop settings and the text view shows the enabled shop count.
     */
    @ViewComponent(id = R.id.cross_shop_rights_main)
    LinearLayout crossShopRightsMain;

    @ViewComponent(id = R.id.cross_shop_rights_layout)
    LinearLayout crossShopRightsLayout;

    @ViewComponent(id = R.id.cross_shop_rights_tv)
    TextView crossShopRightsTv;

    final SettingBasicActivity activity;

    SettingBasicActivity$ViewHolder(SettingBasicActivity activity) {
        super();
        this.activity = activity;
    }
}
