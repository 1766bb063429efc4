/*
 * Fills the payment summary view of the confirm dialog from a PayActivityData. ViewInject binds
 * the fields from their @ViewComponent ids, so inject must run before bindData. bindData lists
 * usable, unwasted coupons and toggles the name, store-card, cash and give sections by payment
 * form and cash use. It also computes the card balance left after this payment and inflates one
 * VipItemHolder row per usable number-card and treatment item.
 */
package com.nd.hairdressing.page.shopoperation.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCouponItem;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.page.shopoperation.PayActivityData;
import com.nd.hairdressing.page.shopoperation.adapter.AbstractMultiAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.CouponItemListAdapter;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.LinearView;

import java.util.ArrayList;
import java.util.List;

class PayDialogHolder extends AbstractMultiAdapter.Holder<PayActivityData>{
	@ViewComponent(id = R.id.coupon_list_lv)
	LinearView couponListLv;	
	
	@ViewComponent(id = R.id.sms_ll)
	LinearLayout smsLl;
	
	@ViewComponent(id = R.id.message_rb)
	RadioButton messageRb;
	
	@ViewComponent(id = R.id.name_ll)
	LinearLayout nameLl;
	
	@ViewComponent(id = R.id.name_tv)
	TextView nameTv;

	@ViewComponent(id = R.id.mobile_tv)
	TextView mobileTv;

	
	@ViewComponent(id = R.id.balance_ll)
	LinearLayout balanceLl;

	@ViewComponent(id = R.id.store_card_type_tv)
	TextView storeCardTypeTv;

	@ViewComponent(id = R.id.card_number_tv)
	TextView cardNumberTv;

	@ViewComponent(id = R.id.balance_tv)
	TextView balanceTv;

	@ViewComponent(id = R.id.cash_ll)
	LinearLayout cashLl;
	
	@ViewComponent(id = R.id.cash_tv)
	TextView cashTv;

	@ViewComponent(id = R.id.give_tv)
	TextView giveTv;

	@ViewComponent(id = R.id.pay_account_tv)
	TextView payAccountTv;

	@ViewComponent(id = R.id.numbercard_list_ll)
	LinearLayout numbercardListLl;

	@ViewComponent(id = R.id.cash_type_tv)
	TextView cashTypeTv;

	@ViewComponent(id = R.id.cash_account_tv)
	TextView cashAccountTv;

	@ViewComponent(id = R.id.store_card_view)
	View storeCardView;

	@ViewComponent(id = R.id.cash_view)
	View cashView;

	@ViewComponent(id = R.id.give_view)
	View giveView;

	/**
	 * Used to build the coupon adapter and to inflate number-card rows.
	 */
	private Activity activity;

	public PayDialogHolder(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void bindData(PayActivityData item, int posi) {
		// A null item leaves every view as inflated.
		if (item == null) {
			return;
		}
		List<JsCouponItem> couponItemList = new ArrayList<>();
		List<JsCouponItem> tempList = item.getUsingCoupon();

		if (!CollectionUtils.isEmpty(tempList)) {
			for (JsCouponItem temp : tempList) {
				// Only coupons with usable 1 and waste 0 are listed; an empty or null source gives
				// an empty list and hides the coupon view.
				if (temp.getUsable() == 1 && temp.getWaste() == 0) {
					couponItemList.add(temp);
				}
			}
		}
		
		
		couponListLv.setVisibility((couponItemList != null && couponItemList.size() > 0) ? View.VISIBLE : View.GONE);
		CouponItemListAdapter adapter=new CouponItemListAdapter(activity);
		// A fresh adapter with count display turned on is built on every bind.
		adapter.setShowCount(true);
		adapter.setItems(couponItemList);
		couponListLv.setAdapter(adapter);
		
		// Form 1 hides the customer name row and form 2 shows the store-card section; the cash and
		// give sections are exclusive on isCashUsed.
		nameLl.setVisibility(item.getPayment().getForm() == 1 ? View.GONE : View.VISIBLE);
		storeCardView.setVisibility(item.getPayment().getForm() == 2 ? View.VISIBLE : View.GONE);
		cashView.setVisibility(item.isCashUsed() ? View.VISIBLE : View.GONE);
		giveView.setVisibility(!item.isCashUsed() ? View.VISIBLE
				: View.GONE);
		double given = item.getTask().getGiven();
		giveTv.setText(Utils.formatMoney(given));
		// Cash type 2 is labelled as bank card, and any other value as cash.
		cashTypeTv.setText(item.getCashType() == 2 ? "银行卡" : "现金");
		cashAccountTv.setText(Utils.formatMoney(item.getPayment().getTotal())
				+ "元");
		payAccountTv.setText(Utils.formatMoney(item.getPayment().getTotal()));

		JsCard card = item.getPayCard();
		if (card != null) {
			// Remaining balance is the card balance minus the part of the total not covered by the
			// given amount, e.g. balance 500, total 120, given 20 gives 500 - (120 - 20) = 400.
			double balance = card.getAccount().getAccountBanlance() - (item.getPayment().getTotal() - given);
			balanceTv.setText(Utils.formatMoney(balance));
			// Concatenating with an empty string turns a null owner field into the text null
			// instead of throwing.
			nameTv.setText("" + card.getOwner().getOwnerName());
			mobileTv.setText("" + card.getOwner().getOwnerMobile());
			storeCardTypeTv.setText(card.getKind().getKindName());
			cardNumberTv.setText("" + card.getSerialNum());

			balanceLl.setVisibility(View.VISIBLE);
			cashLl.setVisibility(View.GONE);
		} else {
			// Without a pay card, form 2 hides both balance and cash rows; other forms leave them
			// as the layout set them.
			if (item.getPayment().getForm() == 2) {
				balanceLl.setVisibility(View.GONE);
				cashLl.setVisibility(View.GONE);
			}
		}

		List<JsVipItem> vipItemList =item.getUseableNumberItem();
		// Treatment items are appended to the list that getUseableNumberItem returns, and the
		// combined list drives the rows.
		vipItemList.addAll(item.getUseableTreatmentItem());
		numbercardListLl.setVisibility(vipItemList.size() > 0 ? View.VISIBLE
				: View.GONE);
		// Old rows are removed first, so repeated binds do not stack duplicates.
		numbercardListLl.removeAllViews();
		for (JsVipItem vipItem : vipItemList) {
			View convertView = activity.getLayoutInflater().inflate(R.layout.item_modify_bill_numbercard_item, null);
			// Each row gets its own holder that shares the same PayActivityData, which it needs to
			// count card uses already in the task.
			VipItemHolder holder=new VipItemHolder(item);
			ViewInject.inject(holder, convertView);
			holder.bindData(vipItem, 0);
			numbercardListLl.addView(convertView);
		}
	}
}
