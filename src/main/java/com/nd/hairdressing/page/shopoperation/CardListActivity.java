/*
 * Lets the user pick one of a customer's count, treatment or stored-value cards, chosen by the
 * CARDTYPE extra, and returns the pick as the activity result. onCreate sets the layout, which
 * fires onContentChanged to inject viewHolder; initData then reads the extras and builds the
 * title, footer and adapter; bindCardList fills the list. The footer and the title-bar add button
 * each open another activity for a result. onActivityResult forwards a RESULT_OK intent from
 * request 5009 or 5006 and then always leaves this screen.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.AttachedCardListAdapter;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 卡列表||其他卡
 *
 */
public class CardListActivity extends BaseFragmentActivity {
	/**
	 * Created during field initialisation, so its view fields stay null until onContentChanged
	 * injects them.
	 */
	private CardListActivity$ViewHolder viewHolder = new CardListActivity$ViewHolder(this);
	/**
	 * Id of the card the caller already selected; picking that same card again returns no result.
	 */
	String selectId;
	private boolean hasTitle = false;
	TextView otherTv;
	/**
	 * 3 means count card, 7 means treatment card, anything else means stored-value; defaults to 3
	 * when the extra is absent.
	 */
	int cardType;
	private String id;
	/**
	 * When true, the "other card" footer is never added and the title-bar right button is hidden.
	 */
	private boolean crossShop = false;

	/**
	 * 针对客户的卡列表
	 */
	private JsCustomer customer;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView in onCreate triggers this callback, so viewHolder is injected before
		// initData dereferences listLv and txtMsgTv.
		ViewInject.inject(viewHolder, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_list);
		initData();
		bindCardList();
	}

	private JsCardList cardList;

	private void initData() {
		Serializable obj = this.getIntent().getSerializableExtra("CUSTOMER");
		// cardList is read only when obj really is a JsCustomer; otherwise it stays null, and
		// bindCardList treats that as an empty list.
		customer = (JsCustomer) obj;
		cardType = this.getIntent().getIntExtra("CARDTYPE", 3);
		selectId = this.getIntent().getStringExtra("param_select_id");
		crossShop = getIntent().getBooleanExtra("crossShop", false);
		// 3：次数卡，7：疗程卡，其他：储值卡
		switch (cardType) {
		case 3:
			if (obj instanceof JsCustomer)
				cardList = customer.getNumCardList();
			titleView.setText("次数卡挑选");
			break;
		case 7:
			if (obj instanceof JsCustomer)
				cardList = customer.getTreatmentCardList();
			titleView.setText("疗程卡挑选");
			break;
		default:
			if (obj instanceof JsCustomer)
				cardList = customer.getStoreCardList();
			titleView.setText("储值卡挑选");
			break;
		}
		// The TITLE flag both shows the add button and decides what an empty list does in
		// bindCardList.
		hasTitle = this.getIntent().getBooleanExtra("TITLE", false);
		if (hasTitle)
			setRightButtonImage(R.drawable._button_add_);
		id = getIntent().getStringExtra("ID");
		otherTv = new TextView(this);
		otherTv.setGravity(Gravity.CENTER);
		otherTv.setTextColor(getResources().getColor(R.color._white));
		otherTv.setBackgroundResource(R.drawable._button_grey_);
		switch (cardType) {
		case 3:
			otherTv.setText("其他次数卡");
			viewHolder.txtMsgTv.setText("无次数卡");
			break;
		case 7:
			otherTv.setText("其他疗程卡");
			viewHolder.txtMsgTv.setText("无疗程卡");
			break;
		default:
			otherTv.setText("其他储值卡");
			viewHolder.txtMsgTv.setText("无储值卡");
			break;
		}
		// otherTv is later matched by identity in onItemClick to tell a footer tap from a card
		// tap.
		if (!crossShop) {
			viewHolder.listLv.addFooterView(otherTv);
		} else {
			rightButton.setVisibility(View.INVISIBLE);
		}
		AttachedCardListAdapter cardListAdapter = new AttachedCardListAdapter(
				CardListActivity.this);
		viewHolder.listLv.setAdapter(cardListAdapter);
	}

	private void bindCardList() {

		// Without TITLE, an empty list jumps straight to CardSelectActivity and hides the message;
		// with TITLE, the "no card" message stays visible so the user can add a card instead.
		if ((cardList == null || cardList.size() == 0)) {
			if (!hasTitle) {
				startSelectCardActivity();
				viewHolder.txtMsgTv.setVisibility(View.GONE);
			} else {
				viewHolder.txtMsgTv.setVisibility(View.VISIBLE);
			}
		} else {
			// Replaces the empty adapter set in initData with one holding cardList, and marks
			// selectId when one was passed.
			AttachedCardListAdapter cardListAdapter = new AttachedCardListAdapter(
					CardListActivity.this);
			viewHolder.listLv.setAdapter(cardListAdapter);
			cardListAdapter.setItems(cardList);
			if (!TextUtils.isEmpty(selectId)) {
				cardListAdapter.setSelectedId(selectId);
			}
		}
		viewHolder.listLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (view == otherTv) {
					// The event name carries the card type, e.g. "clickUseOther7" for treatment
					// cards.
					MobclickAgent.onEvent(CardListActivity.this,
							"clickUseOther" + cardType);
					startSelectCardActivity();
				} else {
					Intent data = new Intent();
					JsCard card = (JsCard) parent.getItemAtPosition(position);
					data.putExtra("ID", card.getId());
					data.putExtra("CARD", card);
					// The result is set only for a different card; re-picking the current card
					// leaves the default canceled result for the caller.
					if (!StringUtil.isEqual(card.getId(), selectId)) {
						setResult(Activity.RESULT_OK, data);
					}
					onBackPressed();
				}
			}
		});
	}

	/**
	 * Builds a JsCardForBuy owned by customer and tied to the ID extra, sends it as JSON with
	 * isOpen true, and uses request 5006; it relies on customer from the CUSTOMER extra.
	 */
	private void startNewCardActivity() {
		MobclickAgent.onEvent(this, "clickNewCard");
		Intent it = new Intent(this, CardTypeSelectActivity.class);
		JsCardForBuy cardForBuy = new JsCardForBuy();
		cardForBuy.getOwner().setOwnerID(customer.getId());
		cardForBuy.setEventID(id);
		try {
			it.putExtra("JSON", new CardForBuyParser().toFullJson(cardForBuy)
					.toString());
		} catch (JSONException e) {
			// A serialisation failure is only logged; the activity still starts, without a JSON
			// extra.
			e.printStackTrace();
		}
		it.putExtra("isOpen", true);
		startActivityForResult(it, 5006);
	}

	/**
	 * Request 5009 is the code onActivityResult matches for a card chosen elsewhere.
	 */
	final void startSelectCardActivity() {
		Intent it = new Intent(this, CardSelectActivity.class);
		it.putExtra("FIELD_CARDTYPE", cardType);

		this.startActivityForResult(it, 5009);
	}

	@Override
	protected void onOtherClick(int id) {
		switch (id) {
		case R.id.btn_title_bar_right:
			startNewCardActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from 5009 or 5006 forwards data; on a cancel this screen still closes,
		// e.g. backing out of the auto-opened CardSelectActivity closes this list too.
		if (resultCode == RESULT_OK
				&& requestCode == 5009) {
			setResult(RESULT_OK, data);
		} else if (resultCode == RESULT_OK && requestCode == 5006) {
			setResult(RESULT_OK, data);
		}
		this.onBackPressed();
	}

}
