package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.page.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 里程碑编辑(推荐奖励、充值奖励)：达到多少时赠送积分、优惠券。
 * 传入整张列表(param_xxx_list)，编辑时另传该项编号(param_opera_id)；
 * 确定或删除后整张列表以 result_xxx_list 返回(RESULT_OK)。
 */
public abstract class MilestoneEditActivity<T extends JsActivityDetail.MileStone> extends BaseFragmentActivity {
	/** 列表 extra 名的中段(recommend、recharge)，标题，数量一栏的名字 */
	private final String listName;
	private final int titleRes;
	private final String label;
	private ArrayList<T> items;
	/** 正在编辑的一项，新增时为 null */
	private T item;
	private ArrayList<JsActivityDetail.JsCouponKind> coupons = new ArrayList<JsActivityDetail.JsCouponKind>();
	private ViewHolder viewHolder = new ViewHolder();

	class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.left_ibtn) ImageButton leftIbtn;
		@ViewComponent(id = R.id.title_tv) TextView titleTv;
		@ViewComponent(id = R.id.right_ibtn) ImageButton rightIbtn;
		@ViewComponent(id = R.id.milestone_label_tv) TextView labelTv;
		@ViewComponent(id = R.id.milestone_num_et) EditText numEt;
		@ViewComponent(id = R.id.send_score_et) EditText sendScoreEt;
		@ViewComponent(id = R.id.send_coupon_ll) LinearLayout sendCouponLl;
		@ViewComponent(id = R.id.send_coupon_tv) TextView sendCouponTv;
		@ViewComponent(id = R.id.milestone_delete_btn) Button deleteBtn;
	}

	protected MilestoneEditActivity(String listName, int titleRes, String label) {
		this.listName = listName;
		this.titleRes = titleRes;
		this.label = label;
	}

	protected abstract T newItem();

	protected abstract long getNum(T item);

	protected abstract void setNum(T item, long num);

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesspromoting_milestone_edit_activity);
		ViewInject.inject(viewHolder, this);
		items = (ArrayList<T>) getIntent().getSerializableExtra("param_" + listName + "_list");
		if (null == items) {
			items = new ArrayList<T>();
		}
		String operaId = getIntent().getStringExtra("param_opera_id");
		for (T m : items) {
			if (null != operaId && operaId.equals(m.getId())) {
				item = m;
			}
		}
		viewHolder.titleTv.setText(titleRes);
		viewHolder.labelTv.setText(label);
		if (null != item) {
			viewHolder.numEt.setText(String.valueOf(getNum(item)));
			viewHolder.sendScoreEt.setText(String.valueOf(item.getSendScore()));
			coupons = item.getSendCouponKinds();
			viewHolder.sendCouponTv.setText(JsActivityDetail.getCouponStr(coupons));
			viewHolder.deleteBtn.setVisibility(View.VISIBLE);
		}
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.rightIbtn.setOnClickListener(this);
		viewHolder.sendCouponLl.setOnClickListener(this);
		viewHolder.deleteBtn.setOnClickListener(this);
	}

	@Override
	protected void onOtherClick(int viewId) {
		switch (viewId) {
			case R.id.left_ibtn:
				finish();
				break;
			case R.id.right_ibtn:
				save();
				break;
			case R.id.send_coupon_ll:
				Intent intent = new Intent(this, GiveCouponActivity.class);
				intent.putExtra("param_init_coupons", coupons);
				startActivityForResult(intent, 1);
				break;
			case R.id.milestone_delete_btn:
				items.remove(item);
				returnItems();
				break;
			default:
				break;
		}
	}

	private void save() {
		long num;
		long score;
		try {
			num = Long.parseLong(viewHolder.numEt.getText().toString());
			String scoreStr = viewHolder.sendScoreEt.getText().toString();
			score = TextUtils.isEmpty(scoreStr) ? 0 : Long.parseLong(scoreStr);
		} catch (NumberFormatException e) {
			num = 0;
			score = 0;
		}
		if (num <= 0) {
			Toast.makeText(this, "\"" + label + "\"不能为空或者为0，请修改！", Toast.LENGTH_SHORT).show();
			viewHolder.numEt.requestFocus();
			return;
		}
		if (score <= 0 && coupons.isEmpty()) {
			Toast.makeText(this, "请设置赠送积分或优惠券！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (null == item) {
			// 新增的一项先用本地编号，以便保存前再次编辑
			item = newItem();
			item.setId(UUID.randomUUID().toString());
			items.add(item);
		}
		setNum(item, num);
		item.setSendScore(score);
		item.setSendCouponKinds(coupons);
		returnItems();
	}

	private void returnItems() {
		Intent data = new Intent();
		data.putExtra("result_" + listName + "_list", items);
		setResult(RESULT_OK, data);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			coupons = (ArrayList<JsActivityDetail.JsCouponKind>) data.getSerializableExtra("result_select_coupons");
			viewHolder.sendCouponTv.setText(JsActivityDetail.getCouponStr(coupons));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
