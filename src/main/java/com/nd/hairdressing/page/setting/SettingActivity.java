/*
 * Shows the settings screen and sends each row tap to another screen, a web page, a background
 * task or the logout dialog. onCreate sets the layout, then initData has ViewInject fill
 * viewHolder, styles the title bar, registers this activity as click listener on every row and
 * fills in the text. onClick switches on the tapped view's id. The sliding menu is created last in
 * initData; onResume refreshes it. Confirming logout clears the saved settings and the login,
 * opens the bind-mobile screen and closes every open activity.
 */
package com.nd.hairdressing.page.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.common.BindMobileActivity;
import com.nd.hairdressing.page.common.WorkerIntroduceActivity;
import com.nd.hairdressing.service.task.UpgradeTask;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示系统设置界面
 * 
 */
public class SettingActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Null until initSlidingMenu runs at the end of initData, which is why onClick and onResume
	 * check it first.
	 */
	NavigationSlidingMenu slidingMenu10;
	/**
	 * Its annotated fields stay null until ViewInject.inject runs in initData, so nothing may read
	 * them before that.
	 */
	private SettingActivity$ViewHolder viewHolder = new SettingActivity$ViewHolder();

	/**
	 * 显示注销对话框
	 */
	private void showLogoutDialog(final Activity activity) {

        // Only the positive button logs out; the negative button just closes the dialog.
        NDAlertDialog.Builder alert = new NDAlertDialog.Builder(activity);
		alert.setMessage("确定要退出当前账号吗?");// 设置提示对话框内容

		alert.setIcon(android.R.drawable.ic_dialog_alert);

		alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dia, int which) {
				// 退出操作

				slidingMenu10.clearVisibilityStates();
				
				// Removes the saved base URL, web URL and analytics switch entries together with
				// the API logout.
				ConfigHelper.getInstance().remove("key_base_url");
				ConfigHelper.getInstance().remove("key_web_url");
				ConfigHelper.getInstance().remove("key_umeng_switch");
				ApiManager.getInstance(activity).logout();
				dia.dismiss();
				
				// Starts the bind-mobile screen before closing the open activities and this one,
				// so it is where the user lands after logout.
				Intent intent = new Intent(activity, BindMobileActivity.class);
				activity.startActivity(intent);
				
				HairApp.getInstance().finishAllActivities();				
				SettingActivity.this.finish();
				
			};

		});

		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dia, int which) {

				dia.dismiss();
			}

		});

		Dialog alertDialog = alert.create();

		alertDialog.show();
	}

	private void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri_web = Uri.parse(url);
		intent.setData(uri_web);
		startActivity(intent);
	}

	/**
	 *	数据初始化
	 */	
	private void initData() {

		// Has to run first, because the next calls and the text setup below all use viewHolder
		// fields.
		ViewInject.inject(viewHolder, this);
		setThemeBackground();
		bindClickListeners();
		
		viewHolder.titileTv.setText("设置");
		
		//显示或隐藏更新提示
		if (HairApp.getInstance().isRestarting()) {
			viewHolder.versionTv.setText("发现新版本");
		} else {
			viewHolder.versionTv.setText("");
		}
		
		// With two or more jobs the row shows the selected salon and stays tappable. With zero or
		// one job it is labelled as the current store, loses its trailing drawable and is made
		// non-clickable. setClickable(false) must come after bindClickListeners, because
		// setOnClickListener makes the view clickable again.
		JsJobList jobLst = ApiManager.getInstance(getApplication()).getLoginInfo().getJobList();
		if (jobLst != null && jobLst.size() > 1) {
			viewHolder.storeNameTv.setText(ApiManager.getInstance(getApplication()).getLoginInfo().getJobSelected().getSalonName());
			viewHolder.changeStoreLl.setVisibility(View.VISIBLE);
		} else {
			viewHolder.changeStoreLl.setVisibility(View.VISIBLE);
			viewHolder.changeStoreLl.setClickable(false);
			viewHolder.storeLabelTv.setText(R.string.current_store);
			viewHolder.storeNameTv.setText(ApiManager.getInstance(getApplication()).getLoginInfo().getJobSelected().getSalonName());
			viewHolder.storeNameTv.setCompoundDrawables(null, null, null, null);
		}
		
		// Runs last; it creates the menu and gives the left title button the back arrow image.
		initSlidingMenu();
	}
	
	/**
	 *	绑定单击事件
	 */
	private void bindClickListeners() {
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.changeStoreLl.setOnClickListener(this);
		viewHolder.persionLl.setOnClickListener(this);
		viewHolder.helpLl.setOnClickListener(this);
		viewHolder.suggestLl.setOnClickListener(this);
		viewHolder.checkUpdateLl.setOnClickListener(this);
		viewHolder.aboutLl.setOnClickListener(this);
		viewHolder.logoutBtn.setOnClickListener(this);
		viewHolder.greenHandGuideLl.setOnClickListener(this); 
	}
	
	/**
	 * 设置主题背景
	 */
	private void setThemeBackground() {
		findViewById(R.id.rl_title).setBackgroundResource(
				ThemeFactory.getInstance().getTitleBackground());
	}
	
	@Override
	protected void initSlidingMenu() {
		slidingMenu10 = new NavigationSlidingMenu(this);
		viewHolder.leftIbtn.setImageResource(R.drawable.backbutton);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a child screen returns RESULT_OK, this screen passes the same code and data to its
		// own caller and closes; other result codes are ignored.
		if (resultCode == RESULT_OK) {
			// 子页面返回成功时，传回结果并关闭本界面
			this.setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		//返回健
		case R.id.ib_left:
			if (slidingMenu10 != null) {
				slidingMenu10.getSlidingMenu().toggle();
			}
			break;

		// 切换门店
		case R.id.ll_changeStore:
			MobclickAgent.onEvent(SettingActivity.this, "changeStore");
			// 如果多于一家门店，就切换门店，否则不需要切换
			JsJobList jobLst = ApiManager.getInstance(getApplication()).getLoginInfo().getJobList();
			// Checked again when the row is tapped, so with zero or one job nothing opens, even
			// though the analytics event above has already been sent.
			if (jobLst != null && jobLst.size() > 1) {
				StoreSelectActivity.launch(this);
			}
			break;
			
		// 个人信息
		case R.id.ll_persionInfo:
			WorkerIntroduceActivity.start(this, true);
			break;
			
		//新手指南
		case R.id.ll_greenHandGuide:
			// Opens a fixed forum address through openUrl, which hands it to whatever app handles
			// ACTION_VIEW.
			String greenHandGuideUrl = "http://bbs.forum.example";
			openUrl(greenHandGuideUrl);
			CountStatistics.getInstance(this).onEvent(this, "sz", "sz_xssl", "0", null, false);
			break;
			
		//帮助	
		case R.id.ll_help:
			Utils.openWebPage(this, RequestUrl.helpUrl);
			break;
			
		//意见反馈	
		case R.id.ll_suggest:
			FeedbackActivity.launch(this);
			CountStatistics.getInstance(this).onEvent(this, "sz", "sz_yjfk", "0", null, false);
			break;
			
		//检查更新	
		case R.id.ll_checkUpdate:
			new UpgradeTask(this, R.string.checkVersion).execute();
			CountStatistics.getInstance(this).onEvent(this, "sz", "sz_jcgx", "0", null, false);
			break;
			
		//关于	
		case R.id.ll_about:
			Utils.openWebPage(this, RequestUrl.aboutUrl);
			CountStatistics.getInstance(this).onEvent(this, "sz", "sz_gy", "0", null, false);
			break;
			
		//注销
		case R.id.btn_logout:
			// Unlike the other events here, the logout event passes true as its last argument.
			CountStatistics.getInstance(this).onEvent(this, "sz", "sz_tc", "0", null, true);
			showLogoutDialog(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before initData, because the injection and findViewById look up
		// views inside it.
		setContentView(R.layout.setting_layout);

		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reloads the worker info and restores menu visibility each time the screen returns to the
		// front, but only once initData has created the menu.
		if (slidingMenu10 != null) {
			slidingMenu10.loadWorkerInfo();
			slidingMenu10.restoreMenuVisibility();
		}
		super.onResume();
	}

}
