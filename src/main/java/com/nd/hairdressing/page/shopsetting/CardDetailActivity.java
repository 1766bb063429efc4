/*
 * Shows the details of one member card passed in by intent, switching the title, the visible
 * section and the text between number, treatment and stored-value kinds. onCreate reads the extras
 * and fills the views through the injected CardDetailViewHolder. It then sets the right-hand
 * button by outstanding debt and the recharge button by permission. Tapping recharge starts the
 * recharge screen with the card and ids, and a successful recharge is passed back to this screen's
 * caller before the screen closes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.CardRechargeActivity;
import com.nd.hairdressing.util.Utils;

import java.util.List;

/**
 * 次数卡/储值卡详情
 * 
 */

public class CardDetailActivity extends BaseFragmentActivity {
	/**
	 * Created with the activity, but its view fields stay null until onContentChanged injects
	 * them.
	 */
	CardDetailViewHolder viewHolder = new CardDetailViewHolder(this);

	/**
	 * Read from the CARD extra. Every display and permission branch reads its kind type, so it
	 * must be set before showCardInfo runs.
	 */
	private JsCard card;
	/** 员工ID，用于充值时上传 */
	private String employeeId;
	/** 会员ID，用于充值时上传 */

	private String customerId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView triggers onContentChanged, which binds the view holder, so its views can
		// be used from here on.
		setContentView(R.layout.activity_card_detail);

		// Extras must be read first because showCardInfo dereferences card.
		readIntentExtras();
		showCardInfo();
		// 3：次数卡，7：疗程卡
		if (card.getKind().getKindType() == 3
				|| card.getKind().getKindType() == 7) {
			// The right-hand button shows only while money is still owed. For example, a debt of
			// 50 shows it and a debt of 0 hides it.
			if (card.getDebtTotal() > 0) {
				rightButton.setVisibility(View.VISIBLE);
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}
			// Number and treatment cards need permission 90009 to keep the recharge button; other
			// kinds need 90008 below.
			if (!ApiManager.getInstance(this).hasPermission(90009)) {
				findViewById(R.id.button_to_charge).setVisibility(View.INVISIBLE);
			}
		} else {
			if (!ApiManager.getInstance(this).hasPermission(
					90008)) {
				findViewById(R.id.button_to_charge).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Kinds 3 and 7 share the number-card section and kind 5 shows the store-card section. Any
	 * other kind leaves the title empty and hides both sections.
	 */
	private void showCardInfo() {
		super.setRightButtonImage(R.drawable.ic_details);
		String title = "";
		switch (card.getKind().getKindType()) {
		case 3:
			title = "次数卡详情";
			break;
		case 7:
			title = "疗程卡详情";
			break;
		case 5:
			title = "储值卡详情";
			break;
		default:
			break;
		}
		titleView.setText(title);

		viewHolder.numberCardView
				.setVisibility((card.getKind().getKindType() == 3) ||
						(card.getKind().getKindType() == 7) ? View.VISIBLE : View.GONE);
		viewHolder.storeCardView
				.setVisibility(card.getKind().getKindType() == 5 ? View.VISIBLE
						: View.GONE);

		// 卡名称
		viewHolder.numberCardNameTv.setText(card.getKind().getKindName());

		// Kind 3 shows the remaining count with a 次 suffix, so 4 becomes "4次", and uses the first
		// accumulation service as the project. Kind 7 uses the card's preformatted treatment
		// strings instead.
		if (card.getKind().getKindType() == 3) {
			viewHolder.cardTypeTv.setText("次数卡");
			// 剩余次数
			viewHolder.numberCardCountTv
					.setText(card.getServiceRemaindCount() + "次");
			// 项目
			List<JsAccumulationService> services = card
					.getAccumulationServices();
			// A null or empty service list shows the placeholder instead of calling get(0).
			viewHolder.serviceNameTv.setText(services != null
					&& services.size() > 0 ? services.get(0).getName() : "无对应项目");
		} else if (card.getKind().getKindType() == 7) {
			viewHolder.cardTypeTv.setText("疗程卡");
			// 剩余次数
			viewHolder.numberCardCountTv.setText(card
					.getTreatmentServiceRemaindStr());
			// 项目
			viewHolder.serviceNameTv.setText(card.getTreatmentServiceStr());
		}
		// 卡号
		viewHolder.numberCardNoTv.setText(card.getSerialNum());

		// 欠尾款
		if (card.getDebtTotal() > 0) {
			// The debt text is written only when debt is positive; otherwise the view keeps its
			// layout default.
			viewHolder.debtTv.setText("欠尾款 "
					+ Utils.formatMoney(card.getDebtTotal()) + "元");
		}

	}

	/**
	 * Opens the recharge screen with the member id, a JsNumberCardForBuy carrying only the
	 * employee id, the card, and the bill time from this screen's own intent (0 when absent). The
	 * reply comes back under request code 5007.
	 */
	@Override
	protected void onOtherClick(int id) {
		// 充值按钮
		switch (id) {
		case R.id.button_to_charge:
			// 跳充值页

			Intent intent = new Intent(this, CardRechargeActivity.class);
			intent.putExtra("customer_id", customerId);
			JsNumberCardForBuy numberCard = new JsNumberCardForBuy();
			numberCard.setEid(employeeId);
			intent.putExtra("NUMBER_CARD_CHARGE", numberCard);
			intent.putExtra("CARD", card);
			intent.putExtra("bill_time", getIntent().getLongExtra("bill_time", 0));
			startActivityForResult(intent, 5007);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful 5007 result is handled: it reports VIP_RECHARGE true to this screen's
		// caller and closes the screen. A cancelled result leaves the screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5007:
				Intent intent = new Intent();
				intent.putExtra("VIP_RECHARGE", true);
				setResult(Activity.RESULT_OK, intent);
				onBackPressed();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs from setContentView, so injection finishes before onCreate reads the holder.
		ViewInject.inject(viewHolder, this);
	}

	/**
	 * The ID extra is kept only so it can be forwarded as the employee id on recharge.
	 */
	private void readIntentExtras() {
		card = (JsCard) getIntent().getSerializableExtra("CARD");
		employeeId = getIntent().getStringExtra("ID");
		// 会员ID

		customerId = getIntent().getStringExtra("customer_id");
	}
}
