/*
 * Shows a list of usable coupons and returns the picked coupon's kind id and name to the caller as
 * an activity result. onCreate sets the layout, applies the theme, builds the adapter and starts
 * GetCanUsedCoupons, then binds listeners. The task fills the coupons field and pushes it into the
 * adapter. onChildClick sends the result back and closes the screen.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CouponJFSCAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.List;

public class CouponJFSCActivity extends BaseFragmentActivity implements ExpandableListView.OnChildClickListener {
	/**
	 * Returned from getViewInjectTarget; initViews reads its couponLv, so that field must be set
	 * before initViews runs.
	 */
	private CouponJFSCViewHolder viewHolder = new CouponJFSCViewHolder(this);
	CouponJFSCAdapter adapter;
	/**
	 * Starts empty; GetCanUsedCoupons.onResult clears, refills and sorts it, then hands it to the
	 * adapter.
	 */
	List<JsCoupon> coupons = new ArrayList<JsCoupon>();
	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	private void initViews() {
		ImageButton backButton = (ImageButton) findViewById(R.id.btnGoTopBack);
		TextView tv = (TextView) findViewById(R.id.tv_show_title);
		tv.setText("优惠券");
		// The adapter must exist before the task starts, because the task's onResult writes into
		// activity.adapter.
		adapter = new CouponJFSCAdapter(this);
		viewHolder.couponLv.setAdapter(adapter);
		new GetCanUsedCoupons(this,this).execute();
	}

    private void initBlank(){
    }

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		viewHolder.couponLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
			
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because applyTheme and initViews look up views in it, and
		// initViews runs before bindListeners because it sets up the list that bindListeners
		// attaches to.
		setContentView(R.layout.act_home_order);
        initBlank();
		applyTheme();
		initViews();
		bindListeners();
	}

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		 View vg = findViewById(R.id.home_top_rl);
	     vg.setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int child, long id) {
		Log.e("child", "child");
		// The coupon is looked up by the child index alone; groupPosition does not take part.
		JsCoupon coupon = (JsCoupon) adapter.getItem(child);
		Intent intent = new Intent();
		// The caller reads the chosen kind from the "return.id" and "return.name" extras.
		// RESULT_OK is set before onBackPressed so the result is delivered when the screen closes.
		intent.putExtra("return.id", coupon.getKind().getId());
		intent.putExtra("return.name", coupon.getKind().getName());
		setResult(Activity.RESULT_OK, intent);
		onBackPressed();
		return true;
	}
}
