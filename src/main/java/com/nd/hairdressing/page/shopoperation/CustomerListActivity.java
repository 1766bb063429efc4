/*
 * Keeps a list of customer ids that only broadcasts change: an update adds an id once and a delete
 * removes it. After each change the whole list is handed to the adapter again. The receiver is
 * registered in onCreate after the views exist and unregistered in onDestroy, so broadcasts
 * outside that span are missed.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.page.PingHeadFragmentActivity;

import java.util.ArrayList;

public class CustomerListActivity extends PingHeadFragmentActivity {
	CustomerListActivity$ViewHolder viewHolder = new CustomerListActivity$ViewHolder(this);
	CustomerListActivity$CustomerAdapter adapter;
	/**
	 * Keeps insertion order and holds no duplicates; this same list object goes to the adapter on
	 * each change.
	 */
	ArrayList<Long> selectedCustomerIds = new ArrayList<Long>();
	
	private void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(getString(R.string.customer_list_updated));
		filter.addAction(getString(R.string.customer_list_deleted));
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
		
		// Registered after initViews, so the adapter exists when the first broadcast arrives.
		registerActionReceiver();
	}
	
	/**
	 * 广播接收器
	 */
	private BroadcastReceiver customerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (getString(R.string.customer_list_updated).equals(action)) {
				// An intent without the extra yields -1, which is treated as no id.
				long customerId = intent.getLongExtra("customer_id", -1);
				if (customerId != -1 && !selectedCustomerIds.contains((Long)customerId)) {
					selectedCustomerIds.add((Long)customerId);
					adapter.setItems(selectedCustomerIds);
				}
			} else if (getString(R.string.customer_list_deleted).equals(action)) {
				long customerId = intent.getLongExtra("customer_id", -1);
				if (customerId != -1) {
					// Removes by value; an id not in the list leaves it unchanged, but the adapter
					// is still refreshed.
					selectedCustomerIds.remove((Long)customerId);
					adapter.setItems(selectedCustomerIds);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(customerReceiver);
		super.onDestroy();
	}
}
