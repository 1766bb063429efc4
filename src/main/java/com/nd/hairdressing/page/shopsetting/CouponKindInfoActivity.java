/*
 * Shows the details of one coupon kind passed in the intent under "VALUE"; the "cannot_edit" extra
 * makes it read-only. loadIntentData starts GetCouponKindInfoTask to fetch the kind again by id,
 * and initViews then binds the data from the intent at once. When the task's result arrives,
 * bindData runs again. The edit button opens CouponKindEditActivity; a RESULT_OK back either
 * rebinds the returned kind or closes the screen, and it is passed on to this screen's caller.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.DateTimePicker;

import java.io.Serializable;

public class CouponKindInfoActivity extends PingHeadFragmentActivity {
	private CouponKindInfoViewHolder viewHolder = new CouponKindInfoViewHolder(this);
	JsCouponKind couponKind;
	/**
	 * Read from the "cannot_edit" extra and false when that extra is absent; when true, initViews
	 * hides the edit button.
	 */
	private boolean readOnly;//只读方式

	private void loadIntentData() {
		Serializable data = getIntent().getSerializableExtra("VALUE");
		readOnly = getIntent().getBooleanExtra("cannot_edit", false);
		if (data instanceof JsCouponKind) {
			couponKind = (JsCouponKind) data;
		}
		// Fails fast when "VALUE" is missing or is not a JsCouponKind, because every later step
		// reads couponKind.
		if (couponKind == null) {
			throw new RuntimeException("CouponKindInfoActivity needs a params mCouponKind ");
		}
		// The fetch starts before initViews, so bindData may run twice: first with the intent's
		// copy and then with the fetched one.
		new GetCouponKindInfoTask(this, this, 0).execute(couponKind.getId());
		LogUtil.logInfo(couponKind.toString());
	}

	final void bindData() {
		// Only types 8 ("体验券", experience coupon) and 2 ("代金券", voucher) set a title; other types
		// keep the default.
		int type = couponKind.getType();
		if (type == 8) {
			setTitleText("体验券详情");
		} else if (type == 2) {//代金券
			setTitleText("代金券详情");
		}
		// Only type 8 shows the applicable-items row. A consumeType of 1 lists services under
		// "适用项目"; any other value lists products under "适用产品".
		if(type == 8){
			viewHolder.ll_services.setVisibility(View.VISIBLE);
			viewHolder.tv_services_title.setText(couponKind.getConsumeType() == 1? "适用项目":"适用产品");
			viewHolder.services.setText(Utils.joinNames(couponKind.getConsumeType() == 1 ? couponKind.getAccumulationServices(): couponKind.getAccumulationProductions()));
		}else{
			viewHolder.ll_services.setVisibility(View.GONE);
		}
		// Start and end times are in seconds, are converted to dates, and are joined with " 到 "
		// ("to").
		viewHolder.period.setText(DateTimePicker.dotDateFormat().format(Utils.secondsToDate(couponKind.getStartTime()))
				+ " 到 "
				+ DateTimePicker.dotDateFormat().format(Utils.secondsToDate(couponKind.getEndTime())));

		viewHolder.minConsume.setText(Utils.formatMoney(couponKind.getMinimumConsumption()));
		viewHolder.desc.setText(couponKind.getRemark());
		viewHolder.tv_head_name.setText(couponKind.getName());
		// A status of 1 shows "上架" (listed); any other value shows "下架" (unlisted).
		viewHolder.status.setText(couponKind.getStatus() == 1 ? "上架" : "下架");
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		int type = couponKind.getType();
		setBackIcon(R.drawable.btn_back_2);
		setRightButtonImage(R.drawable.uncontact_manager);
		rightButton.setContentDescription("编辑");
		//只读模式(不显示操作按钮)
		if (readOnly) {
			this.findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
		} else {
			this.findViewById(R.id.btn_title_bar_right).setVisibility(View.VISIBLE);
		}
		// The minimum-consumption row is shown only for type 2.
		this.viewHolder.ll_minConsume.setVisibility(type == 2?View.VISIBLE:View.GONE);
		bindData();
		// This check runs after the readOnly branch, so lacking permission 11002 hides the edit
		// button even on an editable screen.
		if (!ApiManager.getInstance(this).hasPermission(11002)) {
			this.findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onOtherClick(int viewId) {
		switch (viewId) {
		case R.id.btn_title_bar_right:
			// For types 1 and 4 the edit button does nothing.
			if (couponKind.getType() == 1 || couponKind.getType() == 4) {
				return;
			}
			if (couponKind.getType() == 8) {
				MobclickAgent.onEvent(this, "editCouponExperience");
			} else {
				MobclickAgent.onEvent(this, "editCouponVoucher");
			}
			Intent intent = new Intent(this, CouponKindEditActivity.class);
			intent.putExtra("VALUE", couponKind);
			this.startActivityForResult(intent, 6010);
			break;
		}
	}

	@Override
	public UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.act_coupon_info;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK is handled here. Returned data rebinds the screen; no
		// data closes it.
		if (RESULT_OK == resultCode) {
			this.setResult(Activity.RESULT_OK);
			if (data != null) {
				couponKind = (JsCouponKind) data.getSerializableExtra("VALUE");
				bindData();
			} else {
				onBackPressed();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentData();
		initViews();
	}

}
