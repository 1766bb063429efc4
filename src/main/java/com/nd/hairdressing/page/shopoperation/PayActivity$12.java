/*
 * Does the same as the item-click handler in PayActivity$11: it reads the entry at the tapped
 * position, casts it to JsVipItem and passes it to the activity's openCardDetail for display.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JsVipItem;

class PayActivity$12 implements AdapterView.OnItemClickListener {
    final PayActivity activity;

    PayActivity$12(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) { JsVipItem vipItem = (JsVipItem)adapterView.getItemAtPosition(position);
        this.activity.openCardDetail(vipItem); }
}
