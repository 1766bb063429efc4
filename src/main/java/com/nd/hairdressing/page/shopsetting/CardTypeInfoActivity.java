/*
 * Shows one card type's settings and lets a permitted user open the editor for it. onCreate takes
 * the JsCardType from the VALUE extra and starts GetCardTypeInfoTask to refetch it by id. It then
 * lays out the sections for the stored-value, number or treatment type and fills the fields. The
 * task later replaces cardType and refills the same fields. After a successful edit, the returned
 * type replaces the current one, is refetched and redrawn, and the screen reports RESULT_OK to its
 * caller.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;

/**
 * 卡类型信息-- 修改卡
 * 
 */
public class CardTypeInfoActivity extends PingHeadFragmentActivity {

	/**
	 * This same instance is returned as the injection target, so the views read here are the ones
	 * that were bound.
	 */
	private CardTypeInfoViewHolder viewHolder = new CardTypeInfoViewHolder(
			this);
	/**
	 * Package-visible so GetCardTypeInfoTask can replace it with the fetched copy.
	 */
	JsCardType cardType;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_number_card_type_info;
	}

	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadCardType must run first because setupViews and showCardTypeInfo both read cardType.
		loadCardType();
		setupViews();
	}

	private void loadCardType() {
		Intent intent = getIntent();
		if (intent != null) {
			cardType = (JsCardType) intent
					.getSerializableExtra("VALUE");
		}

		// Requests a fresh copy by id. Its result later overwrites cardType and redraws the
		// fields.
		new GetCardTypeInfoTask(this, this, 0).execute(cardType.getId());

		if (cardType == null) {
			throw new RuntimeException(
					" CardTypeInfoActivity need JsCardType param                  ");
		}
		LogUtil.logInfo(cardType.toString());
	}

	/**
	 * Types 3 and 7 show the number-card value row and hide the minimum-payment row and its
	 * divider, and type 5 does the reverse. Any other type keeps the layout defaults and leaves
	 * the title unchanged.
	 */
	private void setupViews() {

		// 3：次数卡，5：储值卡，7：疗程卡
		switch (cardType.getType()) {
		case 3:
			viewHolder.minPayView.setVisibility(View.GONE);
			viewHolder.dividerMinPayView.setVisibility(View.GONE);
			viewHolder.numberCardValueView.setVisibility(View.VISIBLE);
			viewHolder.storeCardValueView.setVisibility(View.GONE);
			// 更改title
			setTitleText("次数卡详情");
			// 次数卡的折扣一行放的是总次数
			((TextView) findViewById(R.id.text_discount_label)).setText("次数");
			break;
		case 5:
			viewHolder.minPayView.setVisibility(View.VISIBLE);
			viewHolder.dividerMinPayView.setVisibility(View.VISIBLE);
			setTitleText("储值卡详情");
			viewHolder.numberCardValueView.setVisibility(View.GONE);
			viewHolder.storeCardValueView.setVisibility(View.VISIBLE);
			break;
		case 7:
			viewHolder.minPayView.setVisibility(View.GONE);
			viewHolder.dividerMinPayView.setVisibility(View.GONE);
			viewHolder.numberCardValueView.setVisibility(View.VISIBLE);
			viewHolder.storeCardValueView.setVisibility(View.GONE);
			// 更改title
			setTitleText("疗程卡详情");
			break;
		default:
			break;
		}

		this.setBackIcon(R.drawable.ic_close_red);

		this.setRightButtonImage(R.drawable.selector_btn_edit);

		showCardTypeInfo();

		// 隐藏写权限的修改
		if (!ApiManager.getInstance(this).hasPermission(90002) && cardType.getType() == 5) {
			// Stored-value types need permission 90002 to keep the edit button, and types 3 and 7
			// need 90017 in the next check. Any other type always keeps it.
			findViewById(R.id.button_change_info).setVisibility(View.INVISIBLE);
		}
		// 次数卡与疗程卡用次数卡权限
		if (!ApiManager.getInstance(this).hasPermission(90017) && (cardType.getType() == 3 || cardType.getType() == 7)) {
			findViewById(R.id.button_change_info).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Package-visible and final because GetCardTypeInfoTask calls it after replacing cardType. It
	 * can run many times, since it only overwrites text.
	 */
	final void showCardTypeInfo() {
		viewHolder.typeNameTv.setText(cardType.getName());
		// Both value fields get the same minimum enable amount, and setupViews decides which of
		// their rows is visible.
		viewHolder.valueTv.setText("￥"
				+ Utils.formatMoney(cardType.getEnableMoneyMin()));
		viewHolder.numberValueTv.setText("￥"
				+ Utils.formatMoney(cardType.getEnableMoneyMin()));
		viewHolder.minPayTv.setText("￥"
				+ Utils.formatMoney(cardType.getRechargeMoneyMin()));
		viewHolder.saleRoyaltyTv.setText("￥"
				+ Utils.formatMoney(cardType.getSaleRoyalty()));
		// A status of 1 shows 上架 and any other value shows 下架. A lifetime of 0 or less shows 无期限,
		// while 12 shows "12个月".
		viewHolder.statusTv.setText(cardType.getStatus() == 1 ? "上架" : "下架");
		viewHolder.lifeTimeTv
				.setText(cardType.getLifeTime() <= 0 ? "无期限" : cardType
						.getLifeTime() + "个月");

		String projects = null;
		// Type 5 fills format_discount with the getDiscount and getDiscountProduction values, and
		// type 3 shows the service count, such as "10次". Type 7 blanks the row. Each type also
		// picks its own project string.
		switch (cardType.getType()) {
		case 5:
			viewHolder.discountTv.setText(getString(R.string.format_discount,
					Utils.formatMoney(cardType.getDiscount()),
					Utils.formatMoney(cardType.getDiscountProduction())));
			projects = cardType.getDiscountServiceString();
			break;
		case 3:
			viewHolder.discountTv.setText(cardType.getServiceCount() + "次");
			projects = cardType.getAccuServiceString();
			break;

		case 7:
			viewHolder.discountTv.setText("");
			projects = cardType.getTreatmentServiceString();
			break;

		default:
			break;
		}

		// When StringUtil.isEmpty reports projects empty, a fixed no-projects message is shown
		// instead.
		if (StringUtil.isEmpty(projects)) {
			viewHolder.projectsTv.setText("没有可以适用的项目");
		} else {
			viewHolder.projectsTv.setText(projects);
		}
	}

	/**
	 * Logs editCard for type 5 and editVip for other types, then opens CardTypeEditActivity with
	 * the current type under request code 6007.
	 */
	@Override
	public void onOtherClick(int id) {
		switch (id) {
		case R.id.button_change_info:
			if (cardType.getType() == 5) {
				MobclickAgent.onEvent(this, "editCard");
			} else {
				MobclickAgent.onEvent(this, "editVip");
			}
			Intent intent = new Intent(this, CardTypeEditActivity.class);
			intent.putExtra("VALUE", cardType);
			startActivityForResult(intent, 6007);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Any successful sub-result marks this screen's result OK, so the caller learns of the
			// change even if the screen then closes.
			setResult(Activity.RESULT_OK);
			switch (requestCode) {
			case 6007:
				JsCardType card = null;
				if (data != null) {
					card = (JsCardType) data
							.getSerializableExtra("VALUE");
				}
				// A returned type replaces the current one, is refetched by id and drawn at once.
				// A success without one closes the screen.
				if (card != null) {
					this.cardType = card;
					new GetCardTypeInfoTask(this, this, 0)
							.execute(cardType.getId());
					showCardTypeInfo();
				} else {
					onBackPressed();
				}
				break;
			default:
				break;
			}
		}
	}

}
