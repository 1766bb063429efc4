/*
 * Lets staff give coupons to a customer. readIntentExtras requires the ID extra; initView builds
 * CouponAddListAdapter as both the adapter and the click listener, then starts DoLoadTask. The
 * right title button calls submitCoupons, which keeps the selected coupons with a count above zero
 * and sends them through AddCouponTask, or shows a toast if none are left. Selections survive
 * recreation through onSaveExtras and onRestoreExtras, and DoLoadTask reapplies them after
 * loading.
 */
package com.nd.hairdressing.page.shopoperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CouponAddListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponAddActivity extends PingHeadFragmentActivity {
	private CouponAddActivity$ViewHolder viewHolder = new CouponAddActivity$ViewHolder(this);
	CouponAddListAdapter adapter;
	String customerId;
	String eventId;
	private double value;
	ArrayList<JsCoupon> selectedCoupons;

	@Override
	public UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	protected boolean isAlternateLayout() {
		return true;
	}

	@Override
	protected void onSaveExtras(Bundle outState) {
		// Saved under the same key that onRestoreExtras reads back.
		outState.putSerializable("CouponAddActivity:getSelectedItems", adapter.getSelectedCoupons());
		super.onSaveExtras(outState);
	}

	@Override
	protected void onRestoreExtras(Bundle savedInstanceState) {
		this.selectedCoupons = (ArrayList<JsCoupon>) savedInstanceState.getSerializable("CouponAddActivity:getSelectedItems");
		super.onRestoreExtras(savedInstanceState);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_coupon_add;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		initView();
		loadData();
	}

	private void readIntentExtras() {
		customerId = getIntent().getStringExtra("ID");
		eventId = getIntent().getStringExtra("eid");
		value = getIntent().getDoubleExtra("VALUE", Double.MAX_VALUE);
		// A missing or empty ID extra throws, so this screen never runs without a customer id.
		if (TextUtils.isEmpty(customerId)) {
			throw new RuntimeException(" CouponAddActivity need a param customerId， its type  must be long ");
		}
	}

	private void initView() {
		super.setTitleText("赠送优惠券");
		setRightButtonImage(R.drawable._button_select_all);
		adapter = new CouponAddListAdapter(this);
		viewHolder.couponLv.setAdapter(adapter);
		viewHolder.couponLv.setOnItemClickListener(adapter);
		// Without permission 11008 the right button is hidden, so submitCoupons cannot be reached
		// from it.
		if (!ApiManager.with(this).hasPermission(11008)) {
			this.findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
		}

		initListeners();
		// Started after the adapter exists, because DoLoadTask.onResult writes its items into
		// adapter.
		new CouponAddActivity$DoLoadTask(this, this).execute(customerId);
	}

	private void loadData() {

	}

	private void initListeners() {
		findViewById(R.id.right_btn).setOnClickListener(this);
	}

	@Override
	public void onOtherClick(int id) {
		switch (id) {
		case R.id.right_btn:
			submitCoupons();
			break;
		default:
			break;
		}
	}

	/**
	 * 向服务器发送赠送优惠券的命令
	 */
	private void submitCoupons() {
		List<JsCoupon> coupons = adapter.getSelectedCoupons();
		List<JsCoupon> allCoupones = new ArrayList<JsCoupon>();
		if (coupons != null) {

			for (JsCoupon coupon : coupons) {
				// Coupons with count 0 are dropped; e.g. selected counts 2, 0 and 1 send two
				// coupons.
				if (coupon.getCount() > 0)
					allCoupones.add(coupon);
			}
		}
		if (allCoupones != null && allCoupones.size() > 0) {

			new CouponAddActivity$AddCouponTask(this, this).execute(customerId, allCoupones);
		} else {
			Toast.makeText(CouponAddActivity.this, "请选择优惠券", Toast.LENGTH_LONG).show();
		}

	}

}
