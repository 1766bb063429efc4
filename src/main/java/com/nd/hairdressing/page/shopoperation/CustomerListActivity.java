package com.nd.hairdressing.page.shopoperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.page.PingHeadFragmentActivity;

import java.util.ArrayList;

/**
 * Shows the customers in the shop by id. The list in selectedCustomerIds changes only through the
 * customer coming/leaving broadcasts that the push notices send.
 */
public class CustomerListActivity extends PingHeadFragmentActivity {
	CustomerListActivity$ViewHolder viewHolder = new CustomerListActivity$ViewHolder(this);
	CustomerListActivity$CustomerAdapter adapter;
	/**
	 * Holds no duplicates, because the update branch adds an id only when it is absent.
	 */
	ArrayList<String> selectedCustomerIds = new ArrayList<String>();
	
	private void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(getString(R.string.customer_comming));
		filter.addAction(getString(R.string.customer_leaving));
		registerReceiver(customerReceiver, filter);
	}
	
	private void initViews() {
		setTitleText("顾客列表");
		setBackIcon(R.drawable.btn_top_menu);
		
		adapter = new CustomerListActivity$CustomerAdapter(this, this);
		viewHolder.staffList.setAdapter(adapter);
		
		findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_customer_list;
	}
	
	@Override
	public boolean isAlternateLayout() {
		return true;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		initViews();
		initSlidingMenu();
		
		// This must come after initViews, because the receiver calls adapter.setItems.
		registerActionReceiver();
	}
	
	/**
	 * 广播接收器
	 */
	private BroadcastReceiver customerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (getString(R.string.customer_comming).equals(action)) {
				String customerId = intent.getStringExtra("customer_id");
				// An empty id means the extra was missing. Ids already in the list are ignored.
				if (!TextUtils.isEmpty(customerId) && !selectedCustomerIds.contains(customerId)) {
					selectedCustomerIds.add(customerId);
					adapter.setItems(selectedCustomerIds);
				}
			} else if (getString(R.string.customer_leaving).equals(action)) {
				String customerId = intent.getStringExtra("customer_id");
				if (!TextUtils.isEmpty(customerId)) {
					selectedCustomerIds.remove(customerId);
					adapter.setItems(selectedCustomerIds);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate. A receiver left registered would keep the
		// destroyed activity alive.
		unregisterReceiver(customerReceiver);
		super.onDestroy();
	}
}
