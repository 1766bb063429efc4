/*
 * Lists customers to pick from, showing each row's name and mobile with the search keyword
 * highlighted. The adapter keeps its own list, which setCustomers fills, and recycles rows through
 * a ViewHolder kept in each view's tag. Row clicks go to the listener registered with
 * setItemClickListener, with a null parent and view and the position passed as both position and
 * id.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;

public class OrderTimeCustomerListAdapter extends BaseAdapter {

	protected Context context;
	ArrayList<JsCustomer> customers = new ArrayList<JsCustomer>();
	private String keyword;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// Runs on every row request, before the row is inflated or bound.
		HairApp.initImageLoader();

		ViewHolder holder;
		// A new row is inflated and its annotated holder fields are filled by ViewInject from
		// their @ViewComponent ids. A recycled row reuses the holder stored in its tag.
		if (view == null) {
			view = View.inflate(parent.getContext(),
					R.layout.item_reservation_select_customer, null);
			holder = new ViewHolder();
			ViewInject.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		JsCustomer data = (JsCustomer) getItem(position);

		holder.mUserName.setText(Utils.highlightKeyword(data.getName(),
				keyword, context));
		holder.mTel.setText(Utils.highlightKeyword(data.getMobile(), keyword,
				context));

		// The listener is reattached on every bind, so a reused row reports the position it now
		// shows.
		bindItemClick(view, position);

		return view;
	}

	public void bindItemClick(View view, final int position) {

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(null, null, position,
							position);
				}
			}
		});
	}

	/**
	 * While this is null, row clicks are ignored.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public void setItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public OrderTimeCustomerListAdapter(Context context) {
		this.context = context;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * A null argument keeps the current list but still notifies. A non-null argument replaces the
	 * contents by copying them into this adapter's own list, so later changes to the caller's list
	 * are not seen.
	 */
	public void setCustomers(ArrayList<JsCustomer> data) {
		if (data != null) {
			customers.clear();
			customers.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.tv_name)
		public TextView mUserName;
		@ViewComponent(id = R.id.tv_tel)
		public TextView mTel;
	}
}
