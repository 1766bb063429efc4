/*
 * Lists service combos on the payment screen and opens the price-editing screen for a tapped row.
 * Binding uses the first service subject of each combo for the name, the list price and the
 * payable price. It draws one dot per worker, coloured by which of the first three execute
 * positions in the system configuration the worker holds. A tap stores the row in selectedPosition
 * for getSelectedServicecombo, then starts PayActualActivity with request code 5002. Any exception
 * on that path is caught and printed.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.shopoperation.PayActualActivity;
import com.nd.hairdressing.util.Utils;
import com.umeng.analytics.MobclickAgent;

/** 
 * 项目服务适配器 
 */
public class PayServicecomboAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Used to build the dot views and the Intent; taps launch the editor only when this is an
	 * Activity.
	 */
	private Context context3;

	public PayServicecomboAdapter(Context context, boolean clickEnabled) {
		super(context);
		this.context3 = context;
		this.clickEnabled = clickEnabled;
	}

	/**
	 * The constructor argument replaces this default, because the initializer runs first.
	 */
	private boolean clickEnabled = true;

	private int selectedPosition;
	private boolean visible = true;


	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void bindServicecombo(PayServiceViewHolder holder, JsServicecombo item, int position) {
		// get(0) throws if the subject list is empty.
		JsServiceSubject servicecombo = item.getServiceSubjectList().get(0);
		holder.nameTv.setText(servicecombo.getSubject().getName());
		holder.priceTv.setText("￥" + Utils.formatMoney(servicecombo.getSubject().getPrice()));
		if (servicecombo.getPrice() != null)
			holder.discountTv.setText("￥" + Utils.formatMoney(servicecombo.getPrice().getPayable()));
		else
			holder.discountTv.setText("");

		// Clearing first keeps a recycled row from showing the previous combo's dots.
		holder.pointContainerLl.removeAllViews();

		// one dot per worker, colored by the worker's execute position
		for (int i = 0; i < item.getServiceWorkerList().size(); i++) {
			View pointView = new View(context3);
			// Execute position 0 gives red, 1 gives purple and 2 gives blue. A worker matching
			// none of them still gets an 8 by 8 pixel dot, but with no background. If the
			// configuration has fewer execute positions than the checks reach, get throws.
			if (item.getServiceWorkerList().get(i).getPosition().equals(ApiManager.getInstance().getSystemConfig().getExecutePostions().get(0).getId())) {
				pointView.setBackgroundResource(R.drawable.reddot_selector);
			}else if (item.getServiceWorkerList().get(i).getPosition().equals(ApiManager.getInstance().getSystemConfig().getExecutePostions().get(1).getId())) {
				pointView.setBackgroundResource(R.drawable.purpledot_selector);
			}else if (item.getServiceWorkerList().get(i).getPosition().equals(ApiManager.getInstance().getSystemConfig().getExecutePostions().get(2).getId())) {
				pointView.setBackgroundResource(R.drawable.bluedot_selector);
			}
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(8, 8);
			llParams.rightMargin = 5;
			pointView.setLayoutParams(llParams);
			holder.pointContainerLl.addView(pointView);
		}
	}

	@Override
	protected UnMixable createHolder() {
		return createViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_service_list_item;
	}
	
	public JsServicecombo getSelectedServicecombo(){
			// Returns the row that was last tapped or set, row 0 by default.
			return (JsServicecombo)getItem(selectedPosition);
	}

	protected PayServiceViewHolder createViewHolder() {
		return new PayServiceViewHolder();
	}

	@Override
	public void bindViewHolder(UnMixable holder, Object item, int position) {
		bindServicecombo((PayServiceViewHolder) holder, (JsServicecombo) item, position);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (!clickEnabled) {
			return;
		}
		MobclickAgent.onEvent(context3, "clickModifyEach");
		// The try also covers a missing price or reason, so such a tap only prints the stack trace
		// instead of crashing.
		try {

			if (context3 instanceof Activity) {

				selectedPosition = position;

				JsServiceSubject jsServiceSubject = ((JsServicecombo) getItem(position))
						.getServiceSubjectList().get(0);

				// The extras seed the editor with the subject's list price, the current payable
				// amount and the existing reason. The title means editing the service amount.
				Intent intent = new Intent(context3, PayActualActivity.class);
				intent.putExtra("TITLE", "修改项目金额");
				intent.putExtra("PARAM_PAYABLE", jsServiceSubject.getSubject().getPrice());
				intent.putExtra("PARAM_TOTAL", jsServiceSubject.getPrice().getPayable());
				intent.putExtra("PARAM_REASONTYPE", jsServiceSubject.getPrice().getReson()
						.getReasonType());
				intent.putExtra("PARAM_REASONDESC", jsServiceSubject.getPrice().getReson()
						.getReasonDesc());
				((Activity) context3).startActivityForResult(intent, 5002);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
