/*
 * Shows card types to choose from when a card is opened or bought; CardTypeListAdapter is both the
 * list's adapter and its item-click listener. onCreate parses a JsCardForBuy from the JSON extra,
 * adds the bill time, builds the adapter, creates one tab per usable vip kind and then loads a
 * type list. In open mode the tabs are hidden and type id 5 is loaded directly; otherwise the
 * first tab is clicked, which selects it and loads its type id. Any RESULT_OK from a launched
 * activity is passed back and this screen finishes.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsCommonType;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CardTypeListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import org.json.JSONException;

public class CardTypeSelectActivity extends BaseFragmentActivity {

	private TextView titleTv;
	private ListView listLv;
	private ImageButton backBtn;
	CardTypeListAdapter adapter = null;
	private JsCardForBuy cardForBuy;
	/**
	 * Keyed by card type id and read by GetCardTypeListTask before it fetches from the API.
	 */
	SparseArray<JsCardTypeList> typeListCache = new SparseArray<JsCardTypeList>();

	LinearLayout typeContainer;
	/** 是否由开卡进入此页面。true表示开卡，false表示办卡 */
	private boolean isOpen = false;
	private View firstTypeView = null;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs inside setContentView, so typeContainer is set before initTypeViews adds tabs to
		// it.
		findViews();
	}

	private void findViews() {
		typeContainer = (LinearLayout) findViewById(R.id.items);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903145);
		initTheme();
		titleTv = (TextView) findViewById(R.id.title_ViewGroup_Tv);
		titleTv.setText("选择卡片类型");
		backBtn = (ImageButton) findViewById(R.id.title_ViewGroup_Back_ImgBtn);
		backBtn.setOnClickListener(this);
		isOpen = getIntent().getBooleanExtra("isOpen", false);
		try {
			// On a parse failure cardForBuy stays null; the bill time is then skipped and the
			// adapter receives null.
			cardForBuy = (JsCardForBuy) new CardForBuyParser().parseObjectText(getIntent()
					.getStringExtra("JSON"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 结账时开卡带上账单时间，随 JSON 传给办卡页
		if (cardForBuy != null && getIntent().hasExtra(CardBuyActivity.KEY_BILL_TIME)) {
			cardForBuy.setBillTime(getIntent().getLongExtra(CardBuyActivity.KEY_BILL_TIME, 0));
		}

		listLv = (ListView) findViewById(R.id.list_lv);
		adapter = new CardTypeListAdapter(this, cardForBuy);
		// Falls back to 0 when no card id extra is given.
		adapter.setCardId(getIntent().getLongExtra(CardBuyActivity.EXTRA_CARD_ID, 0));
		listLv.setAdapter(adapter);
		listLv.setOnItemClickListener(adapter);

		// Tabs must exist before loadCardTypes, because the non-open path clicks firstTypeView,
		// which is set only when at least one usable type exists.
		initTypeViews();
		loadCardTypes();
		updateContainerVisibility();
	}

	private void initTypeViews() {
		for (final JsSystemConfig.JsCommonType type : ApiManager.getSystemConfig().getVipKind().getUsableTypes()) {
			View view = View.inflate(this, R.layout._cell_small_common, null);
			((TextView) view.findViewById(R.id.title_txt)).setText(type.getName());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears selection on every tab before selecting the tapped one; each tap
					// starts a new load, even on the tab already selected.
					for (int i = 0; i < typeContainer.getChildCount(); i++) {
						typeContainer.getChildAt(i).setSelected(false);
					}
					v.setSelected(true);
					new CardTypeSelectActivity$GetCardTypeListTask(CardTypeSelectActivity.this, CardTypeSelectActivity.this,
							R.string.msg_loading, type.getId()).startTask();
				}
			});
			if (firstTypeView == null) {
				firstTypeView = view;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 on every tab splits the container's space evenly among them.
			params.weight = 1;
			typeContainer.addView(view, params);
		}
	}

	private void initTheme() {
		findViewById(R.id.top_rl).setBackgroundResource(ThemeFactory.getInstance().getTitleBarBackground());
	}

	private void updateContainerVisibility() {
		if (isOpen) {
			typeContainer.setVisibility(View.GONE);
		} else {
			typeContainer.setVisibility(View.VISIBLE);
		}
	}

	private void loadCardTypes() {
		if (isOpen) {
			new CardTypeSelectActivity$GetCardTypeListTask(this, this, R.string.msg_loading, 5).startTask();
		} else {
			firstTypeView.performClick();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored and this screen stays open.
		if (resultCode == RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_ViewGroup_Back_ImgBtn:
			// The back button sets RESULT_CANCELED explicitly before finishing.
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}

}
