/*
 * Shows a customer's coupons and lets the user open a coupon's kind or add a coupon. onCreate
 * reads the customer id and initial coupons from the intent, fills the list and wires the click
 * listener. It then hides the add button when permission is lacking. A RESULT_OK from either child
 * screen marks this screen's own result OK and reloads the list through DoLoadTask, whose onResult
 * goes through showCoupons.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopoperation.CouponAddActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CouponSelectListAdapter;
import com.nd.hairdressing.util.ArrayUtils;
import com.nd.hairdressing.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表，可查看优惠券类型及新增优惠券
 *
 */
public class CouponListActivity extends PingHeadFragmentActivity {

	/**
	 * Initial coupons copied from the intent in readIntent; a reload does not refresh this list,
	 * it only replaces the adapter contents.
	 */
	List<JsCoupon> coupons = new ArrayList<JsCoupon>();
	CouponSelectListAdapter adapter;
	String customerId;

	void showCoupons(List<JsCoupon> coupons) {
		// Every shown list, initial or reloaded, passes through here, so rows always appear
		// grouped by ascending kind type.
		ArrayUtils.sort(coupons, new CouponListActivity$1(this));
		adapter.setItems(coupons);
	}

	// 1. read input parameters from intent.
	// 2. find intent extras and parse them
	// 3. copy them to objects
	private void readIntent() {
		customerId = getIntent().getStringExtra("ID");

		// The screen cannot load or add coupons without a customer id, so a missing or empty "ID"
		// extra aborts onCreate with an exception.
		if (TextUtils.isEmpty(customerId)) {
			throw new RuntimeException(
					" CouponListActivity need a param customerId，"
							+ " its type  must be long ");
		}

		// Fills the coupons field from the intent's serializable list.
		IntentUtils.getSerializableList(getIntent(), coupons);
	}

	private CouponListActivity$ViewHolder viewHolder = new CouponListActivity$ViewHolder(this);

	private void initView() {
		super.setTitleText("优惠券");
		setRightButtonImage(R.drawable.select_coupon_add);
		adapter = new CouponSelectListAdapter(this);
		// couponLv must already be filled in on the injected holder by this point, or this call
		// fails.
		viewHolder.couponLv.setAdapter(adapter);

		// The same filter and expansion are repeated in DoLoadTask.onResult, so the initial list
		// and a reloaded list stay consistent.
		List<JsCoupon> showCoupons = new ArrayList<JsCoupon>();
		for (JsCoupon coupon : this.coupons) {
			if (coupon.getKind().getType() == 8
					|| coupon.getKind().getType() == 2) {
				// one list entry per coupon count
				for (int i = 0; i < coupon.getCount(); i++) {
					showCoupons.add(coupon);
				}
			}
		}
		showCoupons(showCoupons);
		afterInit();
	}

	private void afterInit() {

	}

	private void setListeners() {
		// Row taps open the tapped coupon's kind read-only.
		viewHolder.couponLv.setOnItemClickListener(new CouponListActivity$2(this));

	}

	private static final int REQ_ADD_EXCHANGE = 6012;
	static final int REQ_VIEW_COUPON_KIND = 6010;

	/**
	 * Passes the customer id on under the same "ID" key this screen reads in readIntent.
	 */
	private void startAddCoupon() {
		Intent intent = new Intent(this, CouponAddActivity.class);
		intent.putExtra("ID", customerId);
		startActivityForResult(intent, REQ_ADD_EXCHANGE);
	}

	@Override
	public void onOtherClick(int viewId) {
		switch (viewId) {
		case R.id.btn_title_bar_right:
			startAddCoupon();
			break;
		}
	}

	@Override
	public UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_old_coupon_list;
	}

	@Override
	protected boolean isAlternateLayout() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful child result is passed up as RESULT_OK, so the caller learns that coupons
		// may have changed even if no reload follows.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			switch (requestCode) {

			case REQ_ADD_EXCHANGE:
				// Fetches the list again, because the add screen changed the customer's coupons on
				// the server side.
				new CouponListActivity$DoLoadTask(this, this).execute(customerId);
				break;

			case REQ_VIEW_COUPON_KIND:
				new CouponListActivity$DoLoadTask(this, this).execute(customerId);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		initView();
		setListeners();

		// 不能增加优惠券时
		if (!ApiManager.getInstance(this).hasPermission2(11008)) {
			// Invisible views receive no clicks, so hiding the button also makes startAddCoupon
			// unreachable from the title bar.
			findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
		}
	}

}
