/*
 * Row view cache for the store list: getView fills these three views once for each newly inflated
 * row and stores the holder in that row's tag.
 */
package com.nd.hairdressing.page.setting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class StoreSelectActivity$StoreListAdapter$Holder {
	final StoreSelectActivity$StoreListAdapter adapter;
	CheckBox checkBox;
	TextView nameTv;
	ImageView headquartersIv;
	
	StoreSelectActivity$StoreListAdapter$Holder(StoreSelectActivity$StoreListAdapter adapter2) {
		super();
		this.adapter = adapter2;
	}
}
