/*
 * Shows union brand shops as a checkable list and keeps the ids of the checked shops in
 * selectedIds, which callers read back through getSelectedIds. setBrandSetting loads both the rows
 * and the starting selection from one brand setting. After that, each row's checkbox adds or
 * removes its shop id, and a tap anywhere on the row toggles that checkbox.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.SimpleBaseAdapter;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;

import java.util.ArrayList;
import java.util.List;

public class CrossShopRightAdapter extends SimpleBaseAdapter{

	/**
	 * Checked shop ids, which alone decide check state, because recycled rows are re-checked from
	 * this list on every bind.
	 */
	ArrayList<Long> selectedIds = new ArrayList<Long>();


	public CrossShopRightAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_cross_shop_right;
	}


	@Override
	public View getItemView(int position, View v, UnMixable holder, ViewGroup parent) {
		final ViewHolder rightHolder = (ViewHolder) holder;
		final JsUnionBrandSetting.JsUnionBrandInfo item = (JsUnionBrandSetting.JsUnionBrandInfo) getItem(position);
		// Detach the old listener before setting the state. Otherwise the recycled view's
		// listener, bound to a previous item, would fire and add or remove the wrong id.
		rightHolder.crossShopCb.setOnCheckedChangeListener(null);
		rightHolder.crossShopCb.setChecked(selectedIds.contains(item.getId()));
		rightHolder.crossShopCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					selectedIds.add(Long.valueOf(item.getId()));
				}else{
					// Long.valueOf makes this remove(Object) on the id rather than remove(int) by
					// index.
					selectedIds.remove(Long.valueOf(item.getId()));
				}
				notifyDataSetChanged();
			}
		});

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling the checkbox fires the listener above, so row taps and checkbox taps
				// update selectedIds the same way.
				rightHolder.crossShopCb.setChecked(!rightHolder.crossShopCb.isChecked());
			}
		});
		rightHolder.crossShopName.setText(item.getName());
		return v;
	}

	@Override
	public UnMixable createHolder(View v) {
		return new ViewHolder(v);
	}
	/**
	 * Replaces the rows and resets the selection to the shops the setting already has enabled,
	 * discarding any earlier checks.
	 */
	public void setBrandSetting(JsUnionBrandSetting brandSetting){
		super.setItems(brandSetting.getUnionBrandSettings());
		selectedIds.clear();
		selectedIds.addAll(JsUnionBrandSetting.getEnbaleShopList(brandSetting));
		notifyDataSetChanged();
	}
	/**
	 * Returns the live list, not a copy, so later checks show up in it and changes made by the
	 * caller alter the adapter's state.
	 */
	public List<Long> getSelectedIds(){
		return selectedIds;
	}

	static class ViewHolder implements UnMixable{

		@Bind(R.id.cb)
		CheckBox crossShopCb;
		@Bind(R.id.tv)
		TextView crossShopName;

		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
