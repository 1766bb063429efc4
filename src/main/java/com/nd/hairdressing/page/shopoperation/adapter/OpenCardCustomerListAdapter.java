/*
 * Shows customers as rows with name and mobile, highlighting the search keyword, and each row
 * holds a nested list of that customer's search cards. getLayoutId and createHolder give the base
 * class the row layout and holder type. onItemBound attaches a row click handler and then defers
 * to the base class. bindViewHolder fills in the text and the nested cards. The keyword is read at
 * bind time, so setKeyword must be called before rows are bound for the highlighting to apply.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.common.adapter.CustomerSelectCardAdapter;
import com.nd.hairdressing.util.Utils;

public class OpenCardCustomerListAdapter extends AbstractAdapter {

	private String keyword;
	private CustomerSelectCardAdapter selectCardAdapter;

	public OpenCardCustomerListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_operation_customer;
	}

	@Override
	protected UnMixable createHolder() {
		return new OpenCardCustomerHolder();
	}

	@Override
	public void onItemBound(View view, UnMixable holder, Object data,
			final int position) {
		this.bindCustomerView(view, (OpenCardCustomerHolder) holder,
				(JsCustomer) data, position);
	}

	/**
	 * Optional row click listener; while it is null, row clicks do nothing.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public void bindCustomerView(View view, final OpenCardCustomerHolder holder,
			JsCustomer data, final int position) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (itemClickListener != null) {
					// The parent argument is null, the nested card list stands in as the clicked
					// view, and the position is passed as both position and id.
					itemClickListener.onItemClick(null, holder.customerLlv,
							position, position);
				}
			}
		});
		// The handler is attached on every bind, so a recycled row reports its current position
		// and not an old one.
		super.onItemBound(view, holder, data, position);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void bindViewHolder(UnMixable holder, Object data, int position) {
		this.bindCustomer((OpenCardCustomerHolder) holder, (JsCustomer) data,
				position);
	}

	public void bindCustomer(OpenCardCustomerHolder holder, JsCustomer data,
			int position) {
		holder.nameTv.setText(Utils.highlightKeyword(data.getName(), keyword,
				context));
		holder.mobileTv.setText(Utils.highlightKeyword(data.getMobile(),
				keyword, context));
		// A new nested adapter is built on each bind, so this field only refers to the adapter of
		// the most recently bound row.
		selectCardAdapter = new CustomerSelectCardAdapter(context, keyword);
		holder.customerLlv.setAdapter(selectCardAdapter);
		selectCardAdapter.setItems(data.getSearchCardList());
	}

	/**
	 * This only stores the keyword and does not refresh rows already on screen.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
