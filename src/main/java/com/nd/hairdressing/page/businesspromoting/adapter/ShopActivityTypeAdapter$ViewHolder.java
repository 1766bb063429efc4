/*
 * Holds the icon and title views of one activity-type row; ShopActivityTypeAdapter binds them
 * through ViewInject.inject once per inflated row, then sets icon and title color for each item by
 * its status.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ShopActivityTypeAdapter$ViewHolder implements UnMixable {
    final ShopActivityTypeAdapter adapter;
    /** 活动类型图标 */
    @ViewComponent(id= R.id.imageImageView) public ImageView typeIv;
    /** 活动名称 */
    @ViewComponent(id= 2131166089) public TextView titleTv;

    ShopActivityTypeAdapter$ViewHolder(ShopActivityTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
