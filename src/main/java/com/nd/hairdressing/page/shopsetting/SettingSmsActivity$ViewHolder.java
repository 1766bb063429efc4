/*
 * Holds the SMS-setting widgets of SettingSmsActivity: the title bar and back button, the master
 * SMS checkbox with its hint text, a container that the master box shows or hides, and four
 * per-event checkboxes. Nothing here assigns the annotated fields; the activity calls
 * ViewInject.inject on this holder after setContentView, and until then they are null.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SettingSmsActivity$ViewHolder implements UnMixable
{
    @ViewComponent(id = 2131165667)
	TextView titleTv;
    @ViewComponent(id = 2131165666)
	ImageButton leftIbtn;
    @ViewComponent(id = 2131165635)
	CheckBox smsCb;
    @ViewComponent(id = 2131165636)
	TextView smsHintTv;
    @ViewComponent(id = 2131165637)
	LinearLayout smsEachLl;
    @ViewComponent(id = 2131165639)
	CheckBox smsConsumeCb;
    @ViewComponent(id = 2131165641)
	CheckBox smsBuyCardCb;
    @ViewComponent(id = 2131165643)
	CheckBox smsRechargeCb;
    @ViewComponent(id = 2131165645)
	CheckBox smsDeleteTaskCb;

	SettingSmsActivity$ViewHolder(SettingSmsActivity activity)
    {
    	super();
    	this.activity = activity;
    }

    final SettingSmsActivity activity;
}
