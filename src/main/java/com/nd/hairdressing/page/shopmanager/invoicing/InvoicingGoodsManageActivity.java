/*
 * Shows the shop's goods grouped by kind in an expandable list. goodsLoader fills the list from
 * the invoicing manager on create, and reloads it without progress whenever a GoodsChange event
 * arrives on the main thread. When started with is_menu true, the back button toggles a
 * NavigationSlidingMenu; otherwise it closes the page. The title-bar right button opens the goods
 * edit screen. A guide bubble points at that button only while its guide flag is unset and the
 * user has the add permission.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingGoodsListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import de.greenrobot.event.EventBus;

import java.util.List;

// 库存管理模块之商品管理页面
public class InvoicingGoodsManageActivity extends BaseFragmentActivity {
	// 导航栏
	private NavigationSlidingMenu slidingMenu13;

	/**
	 * Created in initViews before goodsLoader first runs, because onSuccess passes the loaded
	 * kinds straight to it.
	 */
	InvoicingGoodsListAdapter adapter = null;

	/**
	 * The same key marks the guide as shown in both ConfigHelper and SubGuideData.
	 */
	private static final String KEY_INVO_GOODSMANAGE_SGUIDE = "sguide_goods_manage";
	/**
	 * Stays null unless the guide was shown; onKeyDown checks for that.
	 */
	ShowTipsView tipsView;
	
	private ViewHolder viewHolder = new ViewHolder();
	/**
	 * Copied from the "is_menu" extra; decides whether the top-left button toggles the menu or
	 * finishes.
	 */
	private boolean isMenu = false;

	class ViewHolder implements UnMixable {
		@ViewComponent(id = R.id.content_lv)
		ExpandableListView goodsManageElv;
		@ViewComponent(id = R.id.none_tv)
		private TextView noneTv;
	}

	/**
	 * 启动入口
	 * 
	 * @param activity
	 */
	public static void start(Context activity,boolean isMenu) {
		Intent intent = new Intent(activity, InvoicingGoodsManageActivity.class);
		// initViews reads this extra, with false as the default.
		intent.putExtra("is_menu", isMenu);
		activity.startActivity(intent);
	}

	private void applyTheme() {
		// Needs the content view in place, so onCreate calls it after setContentView.
		findViewById(R.id.home_body).setBackgroundResource(
				ThemeFactory.getInstance().getBackgroundRes());
	}

	// 初始化界面
	private void initViews() {
		setTitleRes(R.string.goods_management);
		setBackIcon(R.drawable.back_btn_selector);
		setRightButtonImage(R.drawable.topbar_icon_input_selector);
		adapter = new InvoicingGoodsListAdapter(this);
		viewHolder.goodsManageElv.setAdapter(adapter);
		// The adapter also acts as the child-click listener, so taps on goods rows are handled
		// there.
		viewHolder.goodsManageElv.setOnChildClickListener(adapter);
		// 新增商品按钮 没有权限就隐藏
		if (!ApiManager.getInstance(this).hasPermission2(80009)) {
			// Without the permission the add button area is hidden but keeps its space.
			findViewById(R.id.right_container).setVisibility(View.INVISIBLE);
		}
		
		//如果是从菜单打开的话，左上角标识变成了"菜单"
		isMenu = getIntent().getBooleanExtra("is_menu", false);
		if(isMenu){
			// Created only in menu mode; onDestroy and onResume null-check it, and onClick uses it
			// only when isMenu is true.
			slidingMenu13 = new NavigationSlidingMenu(this);
			backButton.setImageResource(R.drawable.menu);
		}
	}
	
	/**
	 * 加入新手引导提示
	 */
	private void showGuideTips(){
		// All three must hold: the global guide flag is on, this page's flag is unset, and the
		// user may add goods.
		boolean isShow = NoviceGuideUtils.shown && !SubGuideData.getFlag(KEY_INVO_GOODSMANAGE_SGUIDE) && ApiManager.getInstance(this).hasPermission2(80009);
		if(isShow){
			tipsView = new ShowTipsView(this);
			tipsView.setDelay(200);
			tipsView.setTarget(rightButton);
			tipsView.setIsCircle(true);
			tipsView.show(this);

			// Both flags are stored right away, before the bubble is dismissed, so the guide
			// appears only once.
			ConfigHelper.getInstance().putBoolean(KEY_INVO_GOODSMANAGE_SGUIDE, true);
			SubGuideData.setFlag(KEY_INVO_GOODSMANAGE_SGUIDE, true);
			tipsView.setCreateInterface(new ICreateInterface() {
				@Override
				public void onCreateTips() {
				}
				@Override
				public void createTipForTarget(View anchor){
					View tipView  = View.inflate(InvoicingGoodsManageActivity.this, R.layout.sub_guide_tip_base_box, null);
					tipView.findViewById(R.id.view_bubble).setBackgroundResource(R.drawable.bubble_shape_right);
					TextView tipTextView = (TextView) tipView.findViewById(R.id.tv_tip);
					SpannableString tipText = new SpannableString("\u5feb\u5feb\u5f00\u59cb\u65b0\u589e\u5e97\u91cc\u7684\u5546\u54c1\u4fe1\u606f\u5427");
					// Colours the fifth and sixth characters orange; the end index 6 is exclusive.
					tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);         
					tipTextView.setText(tipText);        
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					int[] location = new int[2];
					anchor.getLocationInWindow(location);
					// Puts the bubble just below the anchor. For example, an anchor at y 50 with
					// height 48 gives a top margin of 98.
					params.topMargin = location[1] + anchor.getHeight();
					tipView.setLayoutParams(params);
					tipsView.addView(tipView);
				}
			});
			
			// Any tap on the overlay closes it.
			tipsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipsView.dismiss();
				}
			});
		}
	
	}

	@Override
	protected void onOtherClick(int viewId) {
		super.onOtherClick(viewId);
		switch (viewId) {
		case R.id.right_container:
		case R.id.btn_title_bar_right:
			// Records two statistics events, then opens the edit screen with ISEDIT set to false.
			CountStatistics.getInstance(this).recordEvent(this, "dwgl_jxc_splb", "dwgl_jxc_splb_add", "0", null, true);
			MobclickAgent.onEvent(this, "addProduct");
			Intent intent = new Intent(this, InvoicingGoodsEditActivity.class);
			intent.putExtra("ISEDIT", false);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// In menu mode the top-left button toggles the sliding menu; otherwise it finishes. Other
		// ids fall through to the base class.
		switch (v.getId()) {
		case R.id.left_container:
		case R.id.hair_page_title_home: {
			if(isMenu){
				slidingMenu13.getSlidingMenu().toggle();
			}else{
				finish();
			}
			
			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView triggers this callback, so viewHolder is filled before initViews uses it.
		ViewInject.inject(viewHolder, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invoicing_goods_manage);
		applyTheme();
		initViews();
		// Loads the kinds with the loader's default progress setting.
		runAction(goodsLoader);
		showGuideTips();
	}

	@Override
	protected void onDestroy() {
		if (null != slidingMenu13) {
			slidingMenu13.unregisterEvents();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(ShopEventType.GoodsChange event) {

		// Reloads through the same loader with progress display turned off.
		runAction(goodsLoader.setShowProgress(false));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible guide bubble and otherwise finishes. It returns false in
		// both cases without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(tipsView != null && tipsView.isShown()){
				tipsView.dismiss();
			}else{
				finish();			
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if (null != slidingMenu13) {
			slidingMenu13.restoreMenuVisibility();
		}
		super.onResume();
	}

	/**
	 * compute fetches the goods kinds from the invoicing manager, and onSuccess hands the list to
	 * the adapter.
	 */
	private ProgressAction<List<JSGoodsKind>> goodsLoader = new ProgressAction<List<JSGoodsKind>>() {
		@Override
		public void onSuccess(List<JSGoodsKind> rtn) {
			updateList(rtn);
		}

		public void updateList(List<JSGoodsKind> kinds) {
			adapter.setKinds(kinds);
		}

		@Override
		public List<JSGoodsKind> compute() throws NdException {
			return ManagerFactory.getInvoicingManager().getGoodsKinds();
		}

	};
}
