/*
 * Lets the user pick several card types and returns them as JsPriceItem entries with discounted
 * prices. readIntent takes the card type, a base price, a discount mode and the items already
 * chosen. GetCardTypeListTask fetches the enabled card types and merges them with those items,
 * keeping existing entries and building new ones. The confirm button returns the adapter's
 * selected items with RESULT_OK. readIntent must run first, since the list setup and the load read
 * what it sets.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CardTypeMultiSelectAdapter;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选列表
 */
public class CardTypeMultiSelectActivity extends BaseFragmentActivity {

	final static class GetCardTypeListTask extends NdTask {

		final CardTypeMultiSelectActivity activity;

		public GetCardTypeListTask(CardTypeMultiSelectActivity activity, Context context, int messageId) {
			super(context, messageId);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			Object result = null;
			try {
				int cardType = (Integer) params[0];
				result = ApiManager.getInstance(context).fetchEnabledCardTypes(cardType);
			} catch (NdException e) {
				result = e;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void showError(NdException error) {
			Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onResult(Object result) {
			if (result != null) {
				JsCardTypeList list = (JsCardTypeList) result;
				List<JsPriceItem> datalist = new ArrayList<JsPriceItem>();
				// One output entry per fetched card type, in fetch order; chosen items whose card
				// type is not fetched are left out.
				for (JsCardType cardType : list) {
					JsPriceItem priceItem = null;
					if (activity.priceItems != null && activity.priceItems.size() > 0) {
						for (JsPriceItem priceItem2 : activity.priceItems) {
							if (StringUtil.isEqual(priceItem2.getVipkind().getId(), cardType.getId())) {
								priceItem = priceItem2;
								break;
							}
						}
					}
					if (priceItem != null) {
						// Removing the matched item shortens the search for the card types that
						// follow.
						activity.priceItems.remove(priceItem);
					} else {
						priceItem = new JsPriceItem();
						priceItem.setId(cardType.getId());
						priceItem.setVipkind(cardType);
						double discount = 0;
						// Mode 1 uses getDiscount, and any other value uses getDiscountProduction.
						if (activity.discountType == 1) {
							discount = cardType.getDiscount();
						} else {
							discount = cardType.getDiscountProduction();
						}
						priceItem.setDiscount(discount);
						// The discount is on a ten-point scale: discount 8 and value 200 give 0.8
						// × 200 = 160.
						priceItem.setPriceDiscount((discount / 10.0) * activity.value);

					}

					datalist.add(priceItem);
				}
				activity.adapter.setItems(datalist);
			}
		}
	}

	final static class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.lv_list)
		ListView lst;

		@ViewComponent(id = R.id.hint_tv)
		TextView hintTv;

		final CardTypeMultiSelectActivity activity;

		ViewHolder(CardTypeMultiSelectActivity activity) {
			this.activity = activity;

		}
	}

	List<JsPriceItem> priceItems = new ArrayList<JsPriceItem>();
	CardTypeMultiSelectAdapter adapter = null;
	private int cardType = 5;
	int discountType = 1;
	double value = 0;

	private ViewHolder viewHolder = new ViewHolder(this);

	/**
	 * Ids of the card types already chosen; stays null when the intent carries no items.
	 */
	private List<String> selectedIds;

	private void readIntent() {
		cardType = getIntent().getIntExtra("CARDTYPE", 5);
		value = getIntent().getDoubleExtra("VALUE", 0);
		discountType = getIntent().getIntExtra("FIELD_DISCOUNT_TYPE", 1);
		// Fills priceItems from the intent; their ids go to the adapter to preselect rows.
		IntentUtils.getSerializableList(getIntent(), priceItems);
		int size = priceItems.size();
		if (size > 0) {
			selectedIds = new ArrayList<String>(size);
			for (JsPriceItem item : priceItems) {
				selectedIds.add(item.getVipkind().getId());
			}
		}
	}

	private void setupList() {
		switch (cardType) {
		// Only type 5 shows the hint text.
		case 5:
			setTitleText("适用储值卡");
			viewHolder.hintTv.setVisibility(View.VISIBLE);
			break;
		default:
			setTitleText("适用选择");
			viewHolder.hintTv.setVisibility(View.GONE);
			break;
		}
		setRightButtonImage(R.drawable.title_button_confirm_selector);
		adapter = new CardTypeMultiSelectAdapter(this, selectedIds);
		viewHolder.lst.setAdapter(adapter);
		viewHolder.lst.setOnItemClickListener(adapter);
	}

	private void loadCardTypes() {
		new GetCardTypeListTask(this, this, R.string.please_wait).execute(cardType);
	}

	@Override
	public void onOtherClick(int viewId) {
		switch (viewId) {
		case R.id.btn_title_bar_right:
			List<JsPriceItem> cardTypeList = adapter.getSelectedItems();
			// An empty selection is accepted only for type 5; other types need at least one item.
			if (cardTypeList.size() == 0 && cardType != 5) {
				Toast.makeText(this, "至少选择一项", Toast.LENGTH_LONG).show();
			} else {
				Intent data = new Intent();
				IntentUtils.putSerializableList(data, cardTypeList);
				setResult(RESULT_OK, data);
				onBackPressed();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes a child's RESULT_OK straight back to the caller and closes this screen.
		if (resultCode == RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		setContentView(R.layout.activity_card_type_multi_select);
		loadCardTypes();
		setupList();
	}
}
