/*
 * Lets the user split one product's performance among workers, each row showing a rank label, the
 * worker's name and an editable amount. Each getView rebinds a row: it detaches the old text
 * watcher, fills in the amount, then attaches a new watcher tied to that row's position, so typing
 * writes straight into workerList. A touch on an amount field stores its row in focusedPosition.
 * The next rebind of that row requests focus again, so the field keeps focus across list
 * refreshes.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;

/** 单个产品业绩调整适配器 */
public class PerformanceAdjustProductAdapter extends BaseAdapter {
	/**
	 * setWorkerList replaces null with an empty list, so getCount does not fail.
	 */
	JsServiceWorkerList workerList = new JsServiceWorkerList();
	// position whose money field was last touched; it gets focus back after a refresh
	int focusedPosition = -1;

	public JsServiceWorker getWorkerAt(int position) {
		return workerList.get(position);
	}

	public void setWorkerList(JsServiceWorkerList workerList) {
		this.workerList = workerList == null ? new JsServiceWorkerList() : workerList;
		notifyDataSetChanged();
	}

	static class ViewHolder implements UnMixable {
		final PerformanceAdjustProductAdapter adapter;

		@ViewComponent(id = R.id.range_num_tv)
		TextView rangeNumTv;
		@ViewComponent(id = R.id.range_text_tv)
		TextView rangeTextTv;

		@ViewComponent(id = 2131165375)
		TextView nameTv;

		@ViewComponent(id = R.id.money_et)
		EditText moneyEt;

		@ViewComponent(id = R.id.money_ll)
		LinearLayout moneyLl;

		OnMoneyChangeWatcher moneyWatcher;

		ViewHolder(PerformanceAdjustProductAdapter a) {
			adapter = a;
		}
	}

	@Override
	public int getCount() {
		return workerList.size();
	}

	@Override
	public Object getItem(int position) {
		return getWorkerAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = convertView;

		if (view == null) {
			view = View.inflate(parent.getContext(), R.layout.performance_employ_rang_item, null);
			viewHolder = new ViewHolder(this);
			ViewInject.inject(viewHolder, view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Positions 0 to 3 get the labels 001 to 004 with first- to fourth-person text. Any other
		// position skips the switch and keeps whatever labels the recycled or newly inflated view
		// already had.
		switch (position) {
		case 0:
			viewHolder.rangeNumTv.setText("001");
			viewHolder.rangeTextTv.setText("第一人业绩：");
			break;
		case 1:
			viewHolder.rangeNumTv.setText("002");
			viewHolder.rangeTextTv.setText("第二人业绩：");
			break;
		case 2:
			viewHolder.rangeNumTv.setText("003");
			viewHolder.rangeTextTv.setText("第三人业绩：");
			break;
		case 3:
			viewHolder.rangeNumTv.setText("004");
			viewHolder.rangeTextTv.setText("第四人业绩：");
			break;
		}

		viewHolder.nameTv.setText(getWorkerAt(position).getWorker().obtainName());
		// The old watcher must be removed before setText. Otherwise filling this row would fire
		// the previous row's watcher and write this amount into the other worker.
		if (viewHolder.moneyWatcher != null) {
			viewHolder.moneyEt.removeTextChangedListener(viewHolder.moneyWatcher);
		}
		viewHolder.moneyEt.setText(StringUtil.formatMoney(getWorkerAt(position).getMoney()));
		// A new watcher on each bind ties edits to the current position, since a recycled view may
		// now show a different worker.
		viewHolder.moneyWatcher = new OnMoneyChangeWatcher(this, position);
		viewHolder.moneyEt.addTextChangedListener(viewHolder.moneyWatcher);
		viewHolder.moneyLl.setOnClickListener(new OnMoneyLayoutClicked(this, viewHolder));
		viewHolder.moneyEt.setOnTouchListener(new OnMoneyLayoutTouched(this, position));

		// Clearing focus first stops a recycled view from keeping focus for a row that was not
		// touched.
		viewHolder.moneyEt.clearFocus();
		if (focusedPosition == position) {
			viewHolder.moneyEt.requestFocus();
		}

		return view;
	}

	static class OnMoneyChangeWatcher implements TextWatcher {
		final PerformanceAdjustProductAdapter adapter;
		private int position;

		public OnMoneyChangeWatcher(PerformanceAdjustProductAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text counts as 0 and "12.5" stores 12.5. Text that does not parse, such as "-"
			// or "12a", leaves the stored amount unchanged.
			double money = 0;
			if (!TextUtils.isEmpty(s.toString())) {
				try {
					money = Double.parseDouble(s.toString());
				} catch (NumberFormatException e) {
					return;
				}
			}
			adapter.workerList.get(position).setMoney(money);
		}
	}

	static class OnMoneyLayoutClicked implements View.OnClickListener {
		final PerformanceAdjustProductAdapter adapter;
		private ViewHolder holder;

		public OnMoneyLayoutClicked(PerformanceAdjustProductAdapter adapter, ViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// A tap anywhere on the surrounding layout moves focus into the amount field.
			holder.moneyEt.requestFocus();
		}
	}

	static class OnMoneyLayoutTouched implements View.OnTouchListener {
		final PerformanceAdjustProductAdapter adapter;
		private int position;

		public OnMoneyLayoutTouched(PerformanceAdjustProductAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Records the row only on finger up. Returning false lets the EditText still handle
			// the touch itself, so it places the cursor and takes focus.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				adapter.focusedPosition = position;
			}
			return false;
		}
	}
}
