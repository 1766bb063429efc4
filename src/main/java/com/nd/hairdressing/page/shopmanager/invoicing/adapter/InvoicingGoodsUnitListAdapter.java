/*
 * Raw-typed adapter that shows one unit string per row in the unit item layout. Each item must be
 * a String and each holder a GoodsUnitHolder, because bindViewHolder casts to both. A holder of
 * any other type causes a ClassCastException.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

public class InvoicingGoodsUnitListAdapter extends AbstractAdapter{
 	
	public InvoicingGoodsUnitListAdapter(Context context) {
		super(context);
	}
 
 	@Override
 	protected int getLayoutId() {
 		return R.layout.invoicing_goods_unit_item;
 	}
 
 	@Override
 	protected UnMixable createHolder() {
 		return (UnMixable) createViewHolder();
 	}
 
 	@Override
 	public void bindViewHolder(UnMixable holder, Object item, int position) {
 		// createHolder always returns a GoodsUnitHolder, so only the String cast depends on what
 		// the caller passed to the adapter.
 		bindUnitView((GoodsUnitHolder) holder, (String) item, position);
 	}
 
 	protected GoodsUnitHolder createViewHolder() {
 		return new GoodsUnitHolder();
 	}
/**
 * 
 * @param holder 持有者
 * @param unit 单位
 * @param position  位置
 */
 	public void bindUnitView(final GoodsUnitHolder holder, final String unit, final int position) {
 		
 		holder.txtName.setText(unit);
 	}
}
