/*
 * Applies a choice from the staff position popup. It shows the chosen name, stores the index for
 * later reloads, and sends the item's id to the page through setPosition. It then dismisses the
 * popup, which resets the arrow. Row 0, the all-staff entry, sends setPosition("").
 */
package com.nd.hairdressing.page.common;

import android.view.View;
import android.widget.AdapterView;

class PositionItemClickListener implements AdapterView.OnItemClickListener {


    final WebActivity activity;
    final PositionSelectAdatper adapter;

    PositionItemClickListener(WebActivity activity, PositionSelectAdatper adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.viewHolder.positionTv.setText(adapter.getPositionItem(position).getName());
        activity.selectedPosition = position;
        activity.loadUrl(String.format("javascript:setPosition(\"%s\")", adapter.getPositionId(position)));
        activity.positionPopup.dismiss();
    }
}
