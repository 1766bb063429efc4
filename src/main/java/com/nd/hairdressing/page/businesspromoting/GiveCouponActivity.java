/*
 * Lets the user choose coupon kinds and a per-person count for each. It reads preselected kinds
 * from "param_init_coupons" and a single-select flag, builds the expandable list, then runs
 * LoadDataTask to fetch the kinds and mark the preselected ones. The footer link opens
 * CouponKindListActivity, and onResume reloads the kinds on return. Confirming returns the chosen
 * kinds as JsActivityDetail.JsCouponKind entries under "result_select_coupons".
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.GiveCouponListAdapter;
import com.nd.hairdressing.page.shopsetting.CouponKindListActivity;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiveCouponActivity extends
		BaseFragmentActivity
		implements
		View.OnClickListener {

	GiveCouponListAdapter adapter;

	/**
	 * Keyed by kind id and read by LoadDataTask to restore selection and counts. If an id repeats
	 * in the init list, the last entry wins.
	 */
	HashMap<String, JsActivityDetail.JsCouponKind> selectedKinds = new HashMap<String, JsActivityDetail.JsCouponKind>();

	private TextView addCouponTv;

	/**
	 * Set when leaving for the kind list so the next onResume reloads the kinds. It is false on
	 * the first resume after onCreate, which prevents a second load.
	 */
	private boolean returningFromKindList = false;

	private boolean singleSelect = false;

	GiveCouponActivity$ViewHolder viewHolder = new GiveCouponActivity$ViewHolder(this);

	private void applyTheme() {
		findViewById(R.id.title_bar_background).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
	}
	
	private void loadInitCoupons() {
		@SuppressWarnings("unchecked")
		ArrayList<JsActivityDetail.JsCouponKind> initCoupons = (ArrayList<JsActivityDetail.JsCouponKind>) 
				getIntent().getSerializableExtra("param_init_coupons");
		// This flag must be read before initViews, which passes it to the adapter constructor.
		singleSelect = getIntent().getBooleanExtra("param_single_flag", false);
		if(null != initCoupons && initCoupons.size() > 0) {
			for(JsActivityDetail.JsCouponKind c: initCoupons) {
				selectedKinds.put(c.getId(), c);
			}
		}
	}

	private void initViews() {
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.rightIbtn.setOnClickListener(this);
		viewHolder.rightIbtn.setVisibility(View.VISIBLE);
		viewHolder.titleTv.setText("赠送优惠券");

		View view = createFooterView();
		viewHolder.couponsElv.addFooterView(view);
		viewHolder.couponsElv.setDividerHeight(0);

		adapter = new GiveCouponListAdapter(this, singleSelect);
		viewHolder.couponsElv.setAdapter(adapter);
		// The groups are expanded once the kinds arrive (LoadDataTask) and group clicks are
		// consumed, so clicks cannot collapse them.
		viewHolder.couponsElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// 不可折叠
				return true;
			}
		});
		viewHolder.couponsElv.setGroupIndicator(null);
	}

	private View createFooterView() {
		View view = View.inflate(this, R.layout.businesspromoting_give_coupon_footer_layout, null);
		addCouponTv = (TextView) view.findViewById(R.id.add_coupon_tv);
		// Clicks on the footer link go to this activity's onClick under add_coupon_tv.
		addCouponTv.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_coupon_tv:
			// The flag is raised before the kind list starts, so onResume sees it when this screen
			// comes back.
			returningFromKindList = true;
			Intent toKindListIntent = new Intent(this, CouponKindListActivity.class);
			toKindListIntent.putExtra("param.back", true);
			this.startActivity(toKindListIntent);
			break;
		case R.id.ib_left:
			finish();
			break;
		case R.id.right_ibtn:
			List<JsCoupon> coupons = adapter.getSelectedCoupons();
			Intent data = new Intent();
			ArrayList<JsActivityDetail.JsCouponKind> selectedCoupons = 
					new ArrayList<JsActivityDetail.JsCouponKind>();
			for(JsCoupon c: coupons) {
				JsActivityDetail.JsCouponKind ck = new JsActivityDetail.JsCouponKind();
				ck.setId(c.getKind().getId());
				ck.setName(c.getKind().getName());
				ck.setNumPerPerson(c.getCount());
				// A count of 0 or less aborts the whole confirm. A toast is shown, no result is
				// set and the screen stays open, so counts of 2 and 0 return nothing.
				if(c.getCount() <= 0) {
					Toast.makeText(this, "优惠券数量不能为空或者为0！", Toast.LENGTH_SHORT).show();
					return;
				}
				selectedCoupons.add(ck);
			}
			data.putExtra("result_select_coupons", selectedCoupons);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
		// Every click reaches the base class handler except the invalid-count return above.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesspromoting_give_coupon_activity);
		ViewInject.inject(viewHolder, this);

		applyTheme();
		// Selections are loaded before the adapter exists, and before LoadDataTask reads
		// selectedKinds.
		loadInitCoupons();
		initViews();

		// The task starts after initViews, because onResult uses both the adapter and couponsElv.
		GiveCouponActivity$LoadDataTask task = new GiveCouponActivity$LoadDataTask(this, this);
		task.startTask();
	}

	@Override
	protected void onResume() {
		if (returningFromKindList) {
			returningFromKindList = false;
			// A fresh task is needed on each return, because the kind list may have added kinds.
			GiveCouponActivity$LoadDataTask task = new GiveCouponActivity$LoadDataTask(this, this);
			task.startTask();
		}
		super.onResume();
	}

}
