/*
 * Shows card types for an upgrade as a list, each row giving the name, the discount and the
 * minimum enabling amount as money. Rows are reused through convertView, with their three text
 * views cached in a ViewHolder kept as the view's tag.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.util.Utils;

public class CardForUpgradeAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 before setCardTypes runs.
	 */
	private JsCardTypeList cardTypes = new JsCardTypeList();
	
	private Context context;

	public CardForUpgradeAdapter(Context context) {
		super();
		this.context = context;
	}


	public void setCardTypes(JsCardTypeList cardTypes) {
		this.cardTypes = cardTypes;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return cardTypes.size();
	}


	@Override
	public Object getItem(int position) {
		return cardTypes.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A view is inflated only when none is passed in for reuse; a reused view carries its
		// holder in its tag, so the findViewById lookups run once per view.
		if (convertView == null) {
			// 获得容器
			LayoutInflater listContainer = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 得到各个控件的对象
			convertView = listContainer.inflate(
					R.layout.add_bill_select_card_type_item_layout, null);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.atc_item_name_tv);
			holder.discountTv = (TextView) convertView.findViewById(R.id.atc_item_discount_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.atc_item_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, since a reused view still shows the values of
		// its previous position.
		holder.nameTv.setText(cardTypes.get(position).getName());
		holder.discountTv.setText(Utils.formatMoney(cardTypes.get(position)
				.getDiscount())+ "折");
		holder.priceTv.setText("￥"+Utils.formatMoney(cardTypes.get(position)
				.getEnableMoneyMin()));
		return convertView;
	}
	
	
	/**
	 * Caches the row's text views so binding skips repeated view lookups.
	 */
	class ViewHolder {
		TextView nameTv;
		
		TextView discountTv;
		
		TextView priceTv;
	}

}
