/*
 * Shows each employee's performance amount for one bill, one row per JSPerformanceAdjust with a
 * name and a money field. replaceItems swaps in the whole list and refreshes the view. getView
 * reuses rows through a ViewHolder stored as the view's tag.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSPerformanceAdjust;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;

/** 每笔单据业绩调整适配器 */
public class PerformanceAdjustAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list, and replaceItems copies entries into it, so later adds or
	 * removes on the caller's list do not show here.
	 */
	private ArrayList<JSPerformanceAdjust> items = new ArrayList<JSPerformanceAdjust>();

	public JSPerformanceAdjust getPerformance(int position) {
		return items.get(position);
	}

	static class ViewHolder implements UnMixable {
		final PerformanceAdjustAdapter adapter;
		@ViewComponent(id = 2131165375)
		TextView nameTv;
		@ViewComponent(id = R.id.money_et)
		EditText moneyEt;

		ViewHolder(PerformanceAdjustAdapter a) {
			adapter = a;
		}
	}

	public void replaceItems(ArrayList<JSPerformanceAdjust> newItems) {
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPerformance(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they shift whenever replaceItems changes the order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = convertView;

		// Only a fresh view is inflated and injected; a recycled view already carries its holder
		// in its tag.
		if (view == null) {
			view = View.inflate(parent.getContext(), R.layout.performance_each_employ_item, null);
			viewHolder = new ViewHolder(this);
			ViewInject.inject(viewHolder, view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.nameTv.setText(getPerformance(position).getName());
		viewHolder.moneyEt.setText("￥" + Utils.formatMoney(getPerformance(position).getMoney()));
		return view;
	}
}
