/*
 * Lists workers for picking. onCreate injects the views, themes the title bar, creates the adapter
 * and then starts the stylist load that fills it. Item taps go to the adapter itself as the click
 * listener, and the back button closes the screen.
 */
package com.nd.hairdressing.page.shopoperation;

import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.StylistSelectAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

public class OrderWorkerSelectActivity extends BaseFragmentActivity {

	private OrderWorkerSelectActivity$ViewHolder viewHolder = new OrderWorkerSelectActivity$ViewHolder(this);
	StylistSelectAdapter stylistAdapter;

	private void applyTheme() {
		findViewById(R.id.titleLl).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
	}

	private void initViews() {
		stylistAdapter = new StylistSelectAdapter(this);
		viewHolder.workerLv.setAdapter(stylistAdapter);
		// The title joins a select prefix with the current worker's major position name, so it
		// changes with the logged-in worker's position.
		viewHolder.titleTv.setText("选择" + ApiManager.getInstance().getCurrentWorker().getMajorPosition().getName());
	}


	private void bindListeners() {
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.workerLv.setOnItemClickListener(stylistAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		default:
			break;
		}

		// Every click, back included, also reaches the base class handler after the switch.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_add_select_worker);
		ViewInject.inject(viewHolder, this);
		applyTheme();
		initViews();
		bindListeners();
		// Started last, because its result is written into stylistAdapter, which initViews
		// creates.
		new OrderWorkerSelectActivity$GetStylistTask(this, this).startTask();
	}

}
