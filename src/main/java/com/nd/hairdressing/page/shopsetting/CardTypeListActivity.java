/*
 * Shows the shop's membership card types in a list, with one tab per usable card kind from the
 * system config, and opens detail or create screens for them. Each tab change sets cardType and
 * starts a GetCardTypeListTask. That task serves a list from cardTypeCache or fetches it, stores
 * it back in the cache, and fills the adapter only if that tab is still selected. A RESULT_OK from
 * either child screen clears the cache and reloads the current type. In guide mode there are no
 * tabs or add button, and a one-time tip can point at the add button.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsCommonType;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CardTypeListAdapter;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡类型设置
 */
public class CardTypeListActivity extends PingHeadFragmentActivity {

	/**
	 * Background loader for one card type; the type is fixed at construction so a late result is
	 * still cached under the right key.
	 */
	final static class GetCardTypeListTask extends NdTask {

		final CardTypeListActivity activity;

		private int cardType;

		public GetCardTypeListTask(CardTypeListActivity activity, Context context, int messageId, int cardType) {
			super(context, messageId);
			this.activity = activity;
			this.cardType = cardType;
		}

		@Override
		protected Object runTask(Object... params) {
			Object result = null;
			try {
				// A cached list skips the network; loadCardTypes empties the cache, so after a
				// reload each type is fetched again once.
				JsCardTypeList cardTypeList = activity.cardTypeCache.get(cardType);
				if (cardTypeList == null) {
					// 先清除缓存再获取卡类型
					ApiManager.getDefaultInstance().clearCardTypeCache();
					cardTypeList = ApiManager.getInstance(context).getCardTypes(cardType);
				}
				result = cardTypeList;
			} catch (NdException e) {
				// The exception is returned as the task result rather than rethrown out of the
				// background call.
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
				// Cached even when the user has left this tab; for example, while type 5 is
				// loading the user switches to type 3, the type 5 list lands in the cache and the
				// adapter keeps showing type 3.
				activity.cardTypeCache.put(cardType, list);
				// activity.adapter must exist by now; onCreate creates it in initViews right after
				// starting the first load.
				if (cardType == activity.cardType) {
					activity.adapter.setItems(list);
				}
			}
		}
	}

	/**
	 * 会员卡类型列表
	 */
	CardTypeListAdapter adapter = null;

	/**
	 * 当前查看的卡类型
	 */
	int cardType = 5;

	/**
	 * Usable card kinds from the system config, in tab order; tab index i maps to element i.
	 */
	List<JsCommonType> cardTypeList = new ArrayList<JsCommonType>();

	/**
	 * Loaded lists keyed by card type id, filled by onResult, emptied by loadCardTypes and read by
	 * runTask.
	 */
	SparseArray<JsCardTypeList> cardTypeCache = new SparseArray<JsCardTypeList>();

	/**
	 * 视图代理
	 */
	final static class ViewHolder implements UnMixable {

		/**
		 * Bound to R.id.lv_list through the ViewComponent annotation, with this holder handed out
		 * by getViewInjectTarget.
		 */
		@ViewComponent(id = R.id.lv_list)
		ListView cardTypeLv;

		final CardTypeListActivity activity;

		/**
		 * 构造一个视图代理对象
		 * 
		 * @param activity
		 */
		ViewHolder(CardTypeListActivity activity) {
			this.activity = activity;
		}
	}

	ViewHolder viewHolder = new ViewHolder(this);

	/**
	 * Novice guide tip over the add button; stays null when showGuide builds nothing, which
	 * onKeyDown checks.
	 */
	ShowTipsView tipView;

	/**
	 * 设置监听
	 */
	private void setListeners() {
		viewHolder.cardTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Types 3 and 7 log the same event id; any other type logs nothing but still opens
				// the detail screen.
				if (cardType == 3) {
					CountStatistics.getInstance(CardTypeListActivity.this).saveTask(CardTypeListActivity.this, "dmsz_hyk",
							"dmsz_hyk_csk", "0", null, false);
				} else if (cardType == 5) {
					CountStatistics.getInstance(CardTypeListActivity.this).saveTask(CardTypeListActivity.this, "dmsz_hyk",
							"dmsz_hyk_czzkk", "0", null, false);
				} else if (cardType == 7) {
					CountStatistics.getInstance(CardTypeListActivity.this).saveTask(CardTypeListActivity.this, "dmsz_hyk",
							"dmsz_hyk_csk", "0", null, false);
				}

				Intent intent = new Intent(CardTypeListActivity.this, CardTypeInfoActivity.class);
				// The tapped JsCardType is passed under "VALUE"; request code 6007 makes a
				// RESULT_OK return reload the list.
				intent.putExtra("VALUE", (JsCardType) parent.getItemAtPosition(position));
				startActivityForResult(intent, 6007);
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Falls back to the initial empty list when the config has no vip kind, which gives zero
		// tabs.
		cardTypeList = ApiManager.getSystemConfig().getVipKind() != null ? ApiManager.getSystemConfig().getVipKind()
				.getUsableTypes() : cardTypeList;
		adapter = new CardTypeListAdapter(this);
		viewHolder.cardTypeLv.setAdapter(adapter);
		setBackIcon(R.drawable.title_nav_back_selector);

		// In guide mode the add button image is not set, the title is fixed and no tabs are built,
		// so cardType stays at its default 5.
		if (!isGuideMode()) {
			setRightButtonImage(R.drawable.title_add_selector);
		}

		if (isGuideMode()) {
			setTitleText("储值卡");
		} else {
			String[] titles = new String[cardTypeList.size()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = cardTypeList.get(i).getName();
			}
			setTabs(titles, new BaseFragmentActivity.OnTabChangedListener() {

				@Override
				public void onTabChanged(int index) {
					JsCommonType type = cardTypeList.get(index);
					cardType = type.getId();
					// Type 5 shows the add button only with permission 90001, types 3 and 7 only
					// with 90016; any other type keeps whatever visibility the previous tab left.
					if (cardType == 5) {
						if (!ApiManager.getInstance(CardTypeListActivity.this).hasPermission2(90001)) {
							findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
						} else {
							findViewById(R.id.btn_title_bar_right).setVisibility(View.VISIBLE);
						}
					}
					if (cardType == 3 || cardType == 7) {
						if (!ApiManager.getInstance(CardTypeListActivity.this).hasPermission2(90016)) {
							findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
						} else {
							findViewById(R.id.btn_title_bar_right).setVisibility(View.VISIBLE);
						}
					}
					// Each switch starts a task; a type already in the cache comes back without a
					// network call.
					new GetCardTypeListTask(CardTypeListActivity.this, CardTypeListActivity.this,
							R.string.please_wait, cardType).startTask();
				}
			});
		}
	}

	@Override
	public void onOtherClick(int viewId) {
		switch (viewId) {
		case R.id.btn_title_bar_right:
			if (cardType == 3) {
				CountStatistics.getInstance(this).saveTask(this, "dmsz_hyk", "dmsz_hyk_add_csk", "0", null, true);
			} else if (cardType == 5) {
				CountStatistics.getInstance(this).saveTask(this, "dmsz_hyk", "dmsz_hyk_add_czzkk", "0", null, true);
			} else if (cardType == 7) {
				CountStatistics.getInstance(this).saveTask(this, "dmsz_hyk", "dmsz_hyk_add_csk", "0", null, true);
			}
			// The event name is built from the type, so type 3 gives "addCard3".
			MobclickAgent.onEvent(this, "addCard" + cardType);
			Intent intent = new Intent(CardTypeListActivity.this, CardTypeEditActivity.class);
			// The new card's type goes under "CARDTYPE"; the same request code as the detail
			// screen triggers the reload in onActivityResult.
			intent.putExtra("CARDTYPE", cardType);
			startActivityForResult(intent, 6007);
			break;
		default:
			break;
		}
	}

	@Override
	public UnMixable getViewInjectTarget() {
		return viewHolder;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_shop_setting_card_type;
	}

	@Override
	protected boolean isAlternateLayout() {
		return true;
	}

	private void loadCardTypes() {
		// Clearing first forces runTask to fetch, and also drops other tabs' lists so they are
		// fetched again when shown.
		cardTypeCache.clear();
		new GetCardTypeListTask(this, this, R.string.please_wait, cardType).startTask();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6007:
				loadCardTypes();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The load starts before initViews creates the adapter that onResult writes into, so
		// initViews must stay in this method.
		loadCardTypes();
		initViews();
		setListeners();
		initSlidingMenu();

		showGuide();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses a visible tip instead of leaving, otherwise finishes; returning false in
		// both cases keeps the key from reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tipView != null && tipView.isShown()) {
				tipView.hide();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showGuide() {
		// Runs only when NoviceGuideUtils.shown is true; the tag's flag is written as soon as the
		// tip is shown, so it is not built again while getFlag returns true.
		if (!NoviceGuideUtils.shown) {
			return;
		}

		final String guideTag = "sguide_card_type_list";
		boolean isShown = SubGuideData.getFlag(guideTag);
		if (!isShown) {
			tipView = new ShowTipsView(this);
			tipView.setDelay(200);
			tipView.setTarget(rightButton);
			tipView.setIsCircle(true);
			tipView.show(this);
			ConfigHelper.getInstance().putBoolean(guideTag, true);
			SubGuideData.setFlag(guideTag, true);
			tipView.setCreateInterface(new ICreateInterface() {

				@Override
				public void onCreateTips() {
				}

				@Override
				public void createTipForTarget(View targetView) {
					View tipLayout = View.inflate(CardTypeListActivity.this, R.layout.tipview_horizontal, null);
					tipLayout.findViewById(R.id.iv_arrow).setBackgroundResource(R.drawable.arrow_top);

					TextView tipText = (TextView) tipLayout.findViewById(R.id.tv_tip_content);
					SpannableString sp = new SpannableString("快快开始新增店里的会员卡信息吧");
					// Characters at indexes 4 and 5 (end exclusive) get the primary colour.
					sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), 4, 6,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					tipText.setText(sp);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

					int[] position = new int[2];
					targetView.getLocationInWindow(position);
					// Places the tip just below the target: the target's top in window coordinates
					// plus its height, with the layout pinned to the right edge.
					lp.topMargin = position[1] + targetView.getHeight();
					tipLayout.setLayoutParams(lp);
					tipView.addView(tipLayout);
				}

			});

			tipView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipView.hide();
				}
			});
		}
	}
}
