/*
 * Holds the picker's three wheels and two buttons. Each field carries the view id it is bound to
 * through ViewComponent. The activity passes the holder to ViewInject in onCreate, before any
 * field is used.
 */
package com.nd.hairdressing.page.common;

import android.widget.Button;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

import kankan.wheel.widget.WheelView;

class WheelCityActivity$ViewHolder
    implements UnMixable
{

    WheelCityActivity$ViewHolder(WheelCityActivity activity)
    {
        this.activity = activity;
    }

	final WheelCityActivity activity;
    @ViewComponent(value=2131165696)
    WheelView provinceWv;
    @ViewComponent(value=2131165697)
    WheelView cityWv;
    @ViewComponent(value=2131165698)
    WheelView districtWv;
    @ViewComponent(value=2131165335)
    Button cancelBtn;
    @ViewComponent(value=2131165699)
    Button getBtn;
}
