/*
 * Holds the return-visit screen's two tab toggles, left menu button and list, each filled by
 * ViewInject.inject from its @ViewComponent id. The activity must call inject after setContentView
 * and before using these fields.
 */
package com.nd.hairdressing.page.shopmanager;

import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ReturnVisitActivity$ViewHolder  implements UnMixable{
    @ViewComponent(id=R.id.return_visit_activity_dateUserBtn)
    CheckedTextView dateLostCtv;
    @ViewComponent(id=R.id.return_visit_activity_sellUserBtn)
    CheckedTextView saleLostCtv;
    @ViewComponent(id=2131166253)
    ImageButton leftIbtn;
    @ViewComponent(id=R.id.returnVisitList)
    ListView returnVisitLv;
    final ReturnVisitActivity activity;
    ReturnVisitActivity$ViewHolder(ReturnVisitActivity activity){
        this.activity=activity;
    }
}
