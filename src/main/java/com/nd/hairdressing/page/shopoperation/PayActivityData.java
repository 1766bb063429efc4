/*
 * Holds the state of one checkout: a task, its customer and a working JsPayment that the screen
 * edits before it goes into request tasks. The constructor and initTask/setTask seed the working
 * payment from the task. The predicate methods then read the payment's form (compared against 0, 1
 * and 2), its total and its card to decide what the pay screen must ask for. setTask also writes
 * the task into ApiManager's cached list and current task, and pushes the coupons in use to the
 * optional CouponChangedListener. The context and the listener are transient, so after
 * deserialization setContext must be called before setTask.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponItem;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsPayment;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayActivityData implements BaseType{
	private static final long serialVersionUID = 7792420177631898974L;
	private JsTask mTask;
	private JsCustomer mCustomer;
	private transient Context context;
	/**
	 * The setters edit this object, and every request task built here receives this same
	 * reference, so later edits show up in those tasks too.
	 */
	private JsPayment payment = new JsPayment();
	private ArrayList<JsCouponItem> usingCoupons = new ArrayList<JsCouponItem>();
	private ArrayList<JsCoupon> canUseCoupons = new ArrayList<JsCoupon>();
	private transient PayActivityData$CouponChangedListener couponListener;

	public PayActivityData(JsTask mTask, Context context) {
		this.mTask = mTask;
		generateTempPayment();
		if (this.mTask != null)
			this.mCustomer = (mTask.getCustomer());
		this.context = context;
	}

	private void generateTempPayment() {
		if (payment == null)
			payment = new JsPayment();

		// With no task, or a task without a payment, the new JsPayment keeps its defaults.
		if ((this.mTask != null) && (this.mTask.getPayment() != null)) {

			double total = this.mTask.getPayment().getTotal();
			// A total of zero or less falls back to the payable amount: a stored 0 with payable 88
			// gives 88, while a stored 50 stays 50.
			payment.setTotal(total <= 0 ? mTask.getPrice().getPayable() : total);
			payment.setForm(this.mTask.getPayment().getForm());
			payment.setCashType(this.mTask.getPayment().getCashType());

			payment.getReason().setReasonDesc(this.mTask.getPayment().getReason()
					.getReasonDesc());
			payment.getReason().setReasonType(this.mTask.getPayment().getReason()
					.getReasonType());

			JsCard card = this.mTask.getPayment().getPayCard();
			if (card != null) {
				payment.setPayCard(card);
			}
		}
	}

	private void setUsingCoupons() {
		// Clearing first makes repeated calls replace the list instead of appending to it. mTask
		// must be non-null here.
		usingCoupons.clear();

		if (this.mTask.getCouponitems() != null)
			usingCoupons.addAll(mTask.getCouponitems());

		if (this.couponListener != null)
			this.couponListener.onUsingCouponsChanged(usingCoupons);
	}

	public boolean canDiscard() {
		// A card can be discarded only with a customer, form 2 and a chosen card, and only when
		// that card's id matches one of the customer's store cards.
		if ((this.mCustomer == null) || (payment.getForm() != 2)
				|| (payment.getPayCard() == null))
			return false;
		Iterator<JsCard> iterator = mCustomer.getStoreCardList().iterator();
		while (iterator.hasNext()) {
			JsCard card = iterator.next();
			if (StringUtil.isEqual(card.getId(), payment.getPayCard().getId()))
				return true;
		}
		return false;
	}

	public boolean canDoPay() {
		// isNeedCharge is false unless the form is 2, so the last clause is true exactly when the
		// form is 1.
		return (isAccountTask()) || (isOnlyUseNumberCardOrCoupons())
				|| ((!(isNeedCharge())) && (payment.getForm() == 1));
	}

	/**
	 * Requires a non-null customer and a chosen pay card.
	 */
	public void disCardCurrentPayCard() {
		JsCard curCard = payment.getPayCard();
		JsCard nextCard = null;
		Iterator<JsCard> iterator = mCustomer.getStoreCardList()
				.iterator();
		JsCard card;
		while (iterator.hasNext()) {
			card = iterator.next();
			if (StringUtil.isEqual(card.getId(), curCard.getId())) {
				nextCard = card;
				break;
			}
		}

		// A card found by id is the customer's own object with the current id, and the payment
		// ends up holding it. Otherwise the payment takes the first store card, or keeps null when
		// the customer has none.
		payment.setPayCard(null);

		if (nextCard != null) {
			payment.setPayCard(nextCard);
			return;
		}

		if (mCustomer.getStoreCardList().size() > 0) {
			payment.setPayCard(mCustomer.getStoreCardList().get(0));
			return;
		}

	}

	public List<JsCoupon> getCanUseCoupons() {
		return this.canUseCoupons;
	}

	public int getCashType() {
		return payment.getCashType();
	}

	public JsTask getChangePayTypeParamTask() {
		JsTask task = new JsTask();

		task.getBasic().setId(this.mTask.getBasic().getId());
		task.getBasic().setCode(this.mTask.getBasic().getCode());
		// getPayCardId falls back to the first store card's id, or "" when there is none.
		task.setPayCardID(getPayCardId());
		task.setPayment(payment);

		return task;
	}

	public PayActivityData$CouponChangedListener getCouponListener() {
		return this.couponListener;
	}

	public List<JsVipItem> getNumberItems() {
		return getNumberItems(0);
	}

	/**
	 * Keeps usable items on kind-3 cards whose remaining count is at least minRemain. For example,
	 * minRemain 1 drops a card with 0 left, while 0 keeps every usable one.
	 */
	public List<JsVipItem> getNumberItems(int minRemain) {
		List<JsVipItem> items = new ArrayList<JsVipItem>();
		if (this.mTask != null)
			for (JsVipItem e : this.mTask.getVipItems()) {
				JsCard card = e.getCard();
				if ((card.getKind().getKindType() == 3)
						&& (card.getServiceRemaindCount() >= minRemain)
						&& (e.getUsable() == 1)) {
					items.add(e);
				}
			}
		return items;
	}

	public String getPaper_sheet() {
		// Returns "" rather than null when there is no task or no paper sheet.
		String str = "";
		if (mTask != null)
			str = mTask.getBasic().getPaperSheet();

		if (TextUtils.isEmpty(str))
			str = "";
		return str;
	}

	public JsCard getPayCard() {
		return payment.getPayCard();
	}

	public String getPayCardId() {
		// Uses the chosen card's id, else the customer's first store card id, else "". mCustomer
		// must be non-null when no card is chosen.
		return payment.getPayCard() != null ? payment.getPayCard().getId()
				: (mCustomer.getStoreCardList().size() > 0) ? mCustomer
						.getStoreCardList().get(0).getId() : "";
	}

	public JsTask getPayParamData() {
		// Changes mTask itself. Without a chosen card the task keeps whatever PayCardID it already
		// had.
		mTask.setPayment(payment);

		if (payment.getPayCard() != null) {
			mTask.setPayCardID((payment.getPayCard().getId()));
		}
		return mTask;
	}

	public JsPayment getPayment() {
		return payment;
	}

	/**
	 * 可赠金额：支付卡的赠送余额，但不超过应付总额；没有支付卡时为 0。
	 */
	public double getCanGivenTotal() {
		double given = getPayCard() != null ? getPayCard().getAccount().getGiven() : 0;
		return Math.min(given, payment.getTotal());
	}

	public List<JsProductcombo> getProductcomboList() {
		if (this.getTask() == null)
			return null;
		return this.getTask().getProductcomboList();
	}

	String getRunNo() {
		if (getTask() == null)
			return "";
		return getTask().getBasic().getRunNo();
	}

	List<JsServicecombo> getServicecomboList() {
		if (this.mTask == null)
			return null;
		return this.mTask.getServicecomboList();
	}

	public JsTask getTask() {
		return mTask;
	}

	public List<JsVipItem> getTreatmentItems() {
		return getTreatmentItems(0);
	}

	/**
	 * Same filter as getNumberItems, but for kind-7 cards.
	 */
	public List<JsVipItem> getTreatmentItems(int minRemain) {
		List<JsVipItem> items = new ArrayList<JsVipItem>();
		if (this.mTask != null)
			for (JsVipItem e : this.mTask.getVipItems()) {
				JsCard card = e.getCard();
				if ((card.getKind().getKindType() == 7)
						&& (card.getServiceRemaindCount() >= minRemain)
						&& (e.getUsable() == 1)) {
					items.add(e);
				}
			}
		return items;
	}

	public JsTask getUpdateAccoutParams() {
		// The request carries only the id, status 1, the paper sheet, the remark and the shared
		// payment.
		JsTask task = new JsTask();
		task.getBasic().setId(this.mTask.getBasic().getId());
		task.getBasic().setStatus(1);
		task.getBasic().setPaperSheet(this.mTask.getBasic().getPaperSheet());
		task.getBasic().setRemark(this.mTask.getBasic().getRemark());
		task.setPayment(payment);
		return task;
	}

	public List<JsVipItem> getUseableNumberItem() {
		// Unlike getNumberItems, this applies no remaining-count check, and mTask must be
		// non-null.
		List<JsVipItem> items = new ArrayList<JsVipItem>();
		for (JsVipItem e : this.mTask.getVipItems())
			if ((e.getUsable() == 1)
					&& (e.getCard().getKind().getKindType() == 3)) {
				items.add(e);
			}
		return items;
	}

	public List<JsVipItem> getUseableTreatmentItem() {
		List<JsVipItem> items = new ArrayList<JsVipItem>();
		for (JsVipItem e : this.mTask.getVipItems())
			if ((e.getUsable() == 1)
					&& (e.getCard().getKind().getKindType() == 7)) {
				items.add(e);
			}
		return items;
	}

	public List<JsCouponItem> getUsingCoupon() {
		return usingCoupons;
	}

	public JsCustomer getmCustomer() {
		return mCustomer;
	}

	boolean hasSetPayCard() {
		// A card with an empty id counts as not set, so setPayCardId("") leaves this false.
		return (payment.getPayCard() != null)
				&& (!TextUtils.isEmpty(payment.getPayCard().getId()));
	}

	public void initTask(JsTask task, boolean isEconClick) {
		// A task without a payment clears the chosen card. On an econ click the form and cash type
		// stay as the user set them.
		payment.setPayCard(task.getPayment() == null ? null : task.getPayment()
				.getPayCard());
		if ((task.getPayment() != null) && (!isEconClick)) {
			payment.setForm(task.getPayment().getForm());
			payment.setCashType(task.getPayment().getCashType());
		}

		setTask(task, isEconClick);
	}

	public boolean isAccountTask() {
		return (this.mTask != null) && (this.mTask.getBasic().getType() == 2);
	}

	public boolean isCanCharge() {
		return (payment.getForm() == 2) && (this.getPayment().getPayCard() != null);
	}

	public boolean isCashUsed() {
		// A total of 0 counts, so cash form with a zero total is reported as used.
		return (this.payment.getTotal() >= 0.0D)
				&& (this.payment.getForm() == 1);
	}

	/**
	 * For example, total 100 against a balance of 80 is insufficient. Unlike isNeedCharge, the
	 * task's given amount is not counted here.
	 */
	public boolean isInsufficientBalance() {
		return (payment.getForm() == 2)
				&& (hasSetPayCard())
				&& (this.payment.getTotal() > this.payment.getPayCard()
						.getAccount().getAccountBanlance());
	}

	public boolean isNeedCharge() {
		// The charge check counts the task's given amount plus the card balance. Total 100, given
		// 20, balance 70: 100 > 90, so a charge is needed. With balance 80, 100 is not above 100,
		// so no charge is needed.
		double given = this.mTask == null ? 0.0D : this.mTask.getGiven();
		return (hasSetPayCard())
				&& (this.payment.getForm() == 2)
				&& (this.payment.getTotal() > given
						+ this.payment.getPayCard().getAccount()
								.getAccountBanlance());
	}

	public boolean isNeedPassword() {
		boolean isCardPayType = (this.payment.getForm() == 2);
		JsCard card = this.payment.getPayCard();
		return (isCardPayType) && (card != null)
				&& (!card.getAccount().getAccountDisablePayPassword());
	}

	public boolean isNumberCardUsed() {
		return getNumberItems().size() > 0;
	}

	public boolean isOnlyUseNumberCardOrCoupons() {

		boolean hasUseStoreCard = false;

		for (JsVipItem item : this.mTask.getVipItems()) {
			if ((item.getCard().getKind().getKindType() == 5)
					&& (item.getUsable() == 1)) {
				hasUseStoreCard = true;
				break;
			}
		}

		// The result is true only when the total is exactly 0 and no usable kind-5 item exists.
		// Any nonzero total, even a negative one, makes it false.
		boolean res = (this.payment.getTotal() != 0.0D) || (hasUseStoreCard);

		return !res;
	}

	public boolean isPayTypeNeed() {
		// A pay type must be picked when something is left to pay and the form is neither 1 nor 2.
		return !isOnlyUseNumberCardOrCoupons()
				&& ((payment.getForm() != 2) && (payment.getForm() != 1));
	}

	public boolean isStoreCardUsed() {
		// A card-form payment with a positive total counts as store-card use. Otherwise any usable
		// kind-5 item counts.
		if ((payment.getForm() == 2) && (this.payment.getTotal() > 0.0D))
			return true;
		for (JsVipItem e : this.mTask.getVipItems()) {
			if ((e.getCard().getKind().getKindType() == 5)
					&& (e.getUsable() == 1)) {
				return true;
			}
		}
		return false;
	}

	public boolean isTreatmentCardUsed() {
		return getTreatmentItems().size() > 0;
	}

	boolean needOpenNewMemberCard() {
		// A new member card is offered when payment is still due, the form is 0 or 2, and no card
		// with an id is chosen.
		return (!(isOnlyUseNumberCardOrCoupons()))
				&& ((payment.getForm() == 0) || (payment.getForm() == 2))
				&& (!hasSetPayCard());
	}

	public void setCanUseCoupons(List<JsCoupon> coupons) {
		this.canUseCoupons.clear();
		this.canUseCoupons.addAll(coupons);

		if (this.couponListener != null)
			this.couponListener.onCanUseCouponsChanged(this.canUseCoupons);
	}

	public void setCashType(int cashType) {
		payment.setCashType(cashType);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCouponListener(PayActivityData$CouponChangedListener listener) {
		this.couponListener = listener;
	}

	public void setPayCardId(String cardId) {
		// With no card yet, a blank JsCard is created that holds only this id.
		if (payment.getPayCard() == null) {
			payment.setPayCard(new JsCard());
		}
		payment.getPayCard().setId(cardId);
	}

	public void setPayType(int payType) {
		payment.setForm(payType);
	}

	public void setTask(JsTask task) {
		setTask(task, false);
	}

	/**
	 * task.getPayment() may be null. With isEconClick the current total is kept rather than
	 * reset to the payable. The task is cached and saved, then the held customer is re-attached,
	 * and coupons are refreshed last so the listener sees the new task's items.
	 */
	public void setTask(JsTask task, boolean isEconClick) {
		this.mTask = task;

		if ((this.mTask.getPayment() != null)
				&& (this.mTask.getPayment().getPayCard() != null)) {
			// A task without a payment card keeps the current choice instead of clearing it.
			payment.setPayCard(this.mTask.getPayment().getPayCard());
		}

		if (isEconClick) {
			LogUtil.logInfo("");
		} else {
			payment.setTotal(this.mTask.getPrice().getPayable());
		}

		ApiManager.getInstance(this.context).getTaskList().replaceItem(mTask);

		ApiManager.getInstance(this.context).setTask(mTask);

		// The held customer replaces the new task's customer, so it survives a task refresh.
		if (this.mCustomer != null)
			this.mTask.setCustomer(this.mCustomer);

		setUsingCoupons();
	}

	public void setmCustomer(JsCustomer customer) {
		this.mCustomer = customer;

		// Also set on the current task, so getPayParamData sends this customer.
		if (this.mTask != null)
			this.mTask.setCustomer(mCustomer);
	}
}
