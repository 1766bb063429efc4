/*
 * Shows one customer's rechargeable cards and opens the recharge screen for the chosen card.
 * onCreate sets the layout, applies the theme background, injects the views and creates the
 * adapter before it calls loadCustomer. loadCustomer parses the customer JSON from the intent,
 * shows the name and mobile, and fills a first card list. It then starts GetCustomerDetail, whose
 * result replaces that list with one built from the full record. Picking a card builds the extras
 * for CardRechargeActivity under request 5007. A non-cancelled return shows a toast and finishes
 * with RESULT_OK.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CustomerCardRechargeAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.LinearView;

public class CustomerCardRechargeActivity extends BaseFragmentActivity {
	private CustomerCardRechargeActivity$ViewHolder viewHolder = new CustomerCardRechargeActivity$ViewHolder(this);
	/**
	 * Shared with GetCustomerDetail, which writes customer and calls adapter.setItems from outside
	 * this class.
	 */
	CustomerCardRechargeAdapter adapter;
	JsCustomer customer;
	/**
	 * True when the customer's brand is cross-shop; it hides debt-carrying type 3 cards and is
	 * passed on as the cross_shop extra.
	 */
	boolean crossShop = false;
	
	private void applyThemeBackground() {
		View root = findViewById(R.id.root_view);
		root.setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
	}
	
	private void initViews() {
		ViewInject.inject(viewHolder, this);
		
		setTitleText("选择充值会员卡");
		
		adapter = new CustomerCardRechargeAdapter(this);
		
		viewHolder.customerCardLinearView.setAdapter(adapter);
		viewHolder.customerCardLinearView.setOnItemClickListener(new LinearView.OnItemClickListener() {
			
			@Override
			public void onItemClick(LinearView view, View itemView, int position, long id) {
				try {
					Intent intent = new Intent(CustomerCardRechargeActivity.this, CardRechargeActivity.class);
					
					JsCard card = (JsCard) adapter.getItem(position);
					intent.putExtra("cross_shop", crossShop);
					intent.putExtra("customer_id", customer.getId());
					// Kind type 3 cards send an empty number-card purchase with eid "0"; every
					// other kind sends a JsCardForBuy copied from the card as JSON.
					if (card.getKind().getKindType() == 3) {
						JsNumberCardForBuy account = new JsNumberCardForBuy();
						account.setEid("0");
						intent.putExtra("NUMBER_CARD_CHARGE", account);
						intent.putExtra("CARD", card);
					} else {
						JsCardForBuy account = new JsCardForBuy();
						account.setId(card.getId());
						account.getAccount().setAccountID(card.getAccount().getAccountID());
						account.setSerialNum(card.getSerialNum());
						account.setEventID("");
						account.getKind().setKindName(card.getKind().getKindName());
						intent.putExtra("JSON", new CardForBuyParser().toFullJson(account).toString());
						intent.putExtra("CARD", card);
						// A negative balance or any outstanding debt (for example balance -20, or
						// debt 50) marks the recharge as a debt repayment.
						if(card.getAccount().getAccountBanlance()<0 || card.getDebtTotal()>0){
							intent.putExtra("filling_money_title", 1);//1代表负债充值
						}
					}
					CustomerCardRechargeActivity.this.startActivityForResult(intent, 5007);
					CountStatistics.getInstance(CustomerCardRechargeActivity.this).onEvent(CustomerCardRechargeActivity.this, "dwcz_add_cz_czhy_k", "dwcz_add_cz_czhy_k_cz", "0",null,false);				
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
	
	private void loadCustomer() {
		try {
			String json = getIntent().getStringExtra("ID");
			CustomerParser parser = new CustomerParser();
			// If the parse yields null, nothing is shown; an exception is logged by the catch
			// below.
			customer = (JsCustomer)parser.parseObjectText(json);
			if (customer != null) {
				crossShop = ApiManager.getDefault().isCrossShopBrand(customer.getBrand().getId());
				viewHolder.crossShopIv.setVisibility(crossShop ? View.VISIBLE : View.GONE);
				
				// Started before the quick list is set; its result overwrites both customer and
				// the adapter items.
				new CustomerCardRechargeActivity$GetCustomerDetail(this, this, customer.getId()).execute();
				
				viewHolder.nameTv.setText(customer.getName());
				viewHolder.mobileTv.setText(customer.getMobile());
				JsCardList list = new JsCardList();
				// 类型5的卡，以及非跨店时有欠款的类型3的卡
				for (JsCard card : customer.getSearchCardList()) {
					if (card.getKind().getKindType() == 5 || (card.getKind().getKindType() == 3 && card.getDebtTotal() > 0 && !crossShop)) list.add(card);
				}
				adapter.setItems(list);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, including the super call.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 5007:
				try {
					Toast.makeText(this, "充值成功！", Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK);
					this.finish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back :
			setResult(Activity.RESULT_CANCELED);
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.activity_customer_card_recharge);
		applyThemeBackground();
		
		initViews();
		// Must follow initViews, because loadCustomer uses the adapter and the injected views.
		loadCustomer();
	}
}
