/*
 * Shows the coupons passed in the intent so the user can pick among them. onCreate reads the list,
 * then initView fills the adapter with only type 8 and type 2 coupons sorted by kind type. Clicks
 * on rows are handled by the adapter itself. Unlike CouponListActivity, each coupon appears once,
 * whatever its count.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CouponSelectListAdapter;
import com.nd.hairdressing.util.ArrayUtils;
import com.nd.hairdressing.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选优惠券
 *
 */
public class CouponSelectActivity extends PingHeadFragmentActivity {

	public static String couponsKey = "coupons";
	List<JsCoupon> coupons = new ArrayList<JsCoupon>();
	CouponSelectListAdapter adapter;

	// 1. read input parameters from intent.
	// 2. find intent extras and parse them
	// 3. copy them to objects
	private void readIntent() {
		// The intent's serializable coupon list is copied into the coupons field; initView relies
		// on it being filled first.
		IntentUtils.getSerializableList(getIntent(), coupons);
	}

	private CouponSelectActivity$ViewHolder viewHolder = new CouponSelectActivity$ViewHolder(this);

	private void initView() {
		super.setTitleText("优惠券");
		adapter = new CouponSelectListAdapter(this);
        viewHolder.couponLv.setAdapter(adapter);
        // The adapter doubles as the item click listener, so selection state lives in the adapter.
        viewHolder.couponLv.setOnItemClickListener(adapter);

        adapter.setItems(getFilteredCoupons());
		afterInit();
	}

	/**
	 * Builds a new list and leaves the coupons field untouched; for example, kinds 8, 5, 2 give a
	 * sorted list of type 2 then type 8.
	 */
	private List<JsCoupon> getFilteredCoupons(){
		List<JsCoupon> _coupons = new ArrayList<JsCoupon>();
		for (JsCoupon coupon : this.coupons) {
			if (coupon.getKind().getType() == 8
					|| coupon.getKind().getType() == 2) {
				_coupons.add(coupon);
			}
		}
		ArrayUtils.sort(_coupons, new CouponSelectActivity$1(this));
		return _coupons;
	}

	private void afterInit() {

	}

	private void onReady(){

	}

	@Override
	public UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_coupon_select;
	}

	@Override
	protected boolean isAlternateLayout() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Any successful child result is passed on to this screen's caller as RESULT_OK.
			setResult(RESULT_OK);
			switch (requestCode) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		initView();
		onReady();
	}

}
