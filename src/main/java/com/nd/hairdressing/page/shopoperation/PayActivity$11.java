/*
 * Handles an item click on a list whose adapter holds JsVipItem entries: it fetches the tapped
 * entry by position and opens its card detail through the activity's openCardDetail. An entry of
 * another type fails the cast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JsVipItem;

class PayActivity$11 implements AdapterView.OnItemClickListener {
    final PayActivity activity;

    PayActivity$11(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.openCardDetail((JsVipItem)adapterView.getItemAtPosition(position));
    }
}
