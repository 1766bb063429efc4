/*
 * Hosts the system settings menu of the store app and routes each row's click to its target
 * screen, web page, chat, update check or logout. onCreate inflates the layout, binds each row to
 * this activity as click listener, builds the sliding navigation menu, then hides rows the current
 * account lacks permissions for. A one-time guide tip may be drawn over the settings navigation
 * area, and the back key closes that tip first. The navigation menu object is created in onCreate,
 * refreshed in onResume and released in onDestroy, and a RESULT_OK from any started screen is
 * passed on to this activity's caller.
 */
package com.nd.hairdressing.page.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.im.ChatHistoryActivity;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.GroupParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.UserParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.common.BindMobileActivity;
import com.nd.hairdressing.page.common.WorkerIntroduceActivity;
import com.nd.hairdressing.page.shopsetting.SettingBasicActivity;
import com.nd.hairdressing.page.shopsetting.SettingPrivilegeActivity;
import com.nd.hairdressing.page.shopsetting.SettingReasonActivity;
import com.nd.hairdressing.page.shopsetting.SettingScoreActivity;
import com.nd.hairdressing.page.shopsetting.SettingVipActivity;
import com.nd.hairdressing.page.shopsetting.SmsActivity;
import com.nd.hairdressing.service.task.UpgradeTask;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class ManagerSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Created by initSlidingMenu during onCreate and toggled by the back2 button.
	 */
	private NavigationSlidingMenu slidingMenu9;
	private TextView titleTv;
	private LinearLayout reasonLayout;
	private ConfigHelper configHelper;
	private ImageButton backButton2;
	private LinearLayout basicLayout;
	private LinearLayout privilegeLayout;
	private LinearLayout scoreLayout;
	private LinearLayout vipLayout;
	private TextView stateTv;
	/** 小提示布局 */
	private LinearLayout tipsTargetLayout;
	/** 系统设置小提示 */
	ShowTipsView tipsView;
	/** 短信群发 */
	private LinearLayout smsLayout;

	@Override
	public void onClick(View v) {
		// Every case either starts another screen, opens a page or dialog, or records a statistics
		// event first and then navigates.
		switch (v.getId()) {
		case R.id.tv_switch_store: // 切换门店
			MobclickAgent.onEvent(this, "changeStore");
			ApiManager apiManger = ApiManager.getInstance(getApplication());
			JsJobList jobList = apiManger.getUserInfo().getJobList();
			// The store picker opens only when the job list exists and holds at least two entries;
			// with null, empty or a single job the click does nothing beyond the analytics event.
			if (jobList != null) {
				if (jobList.size() > 1) {
					Intent intent = new Intent(this, StoreSelectActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.checkupdate_layout: // 检查更新
			new UpgradeTask(this, R.string.apk_vup_checkupdatesit).execute();
			break;
		case R.id.tv_link: // 友情链接
			Utils.openWebPage(this, RequestUrl.LINK_URL);
			break;
		case R.id.tv_invite_friends_regist:
			Intent intent = new Intent(this, WorkerIntroduceActivity.class);
			// The isFromSet flag tells the introduce screen it was opened from settings.
			intent.putExtra("isFromSet", true);
			startActivity(intent);
			break;
		case R.id.tv_xiaomi: // 和小秘聊聊
			Intent intentChat = new Intent(this, ChatHistoryActivity.class);
			// Builds a one-member Group holding a fixed user and serialises it to JSON as the
			// receivers extra; if serialisation throws, the chat screen is still started, only
			// without that extra.
			try {
				User user = new User();
				user.setUid("10000");
				user.setNickname("小秘");
				Group<User> group = new Group<User>();
				group.add(user);
				String json = new GroupParser(new UserParser()).writeGroup(
						group).toString();
				intentChat.putExtra("receivers", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			startActivity(intentChat);
			break;
		case R.id.tv_about_software: // 关于软件
			Utils.openWebPage(this, RequestUrl.ABOUT_URL);
			break;
		case R.id.btn_logout: // 退出当前账号
			showLogoutDialog(this);
			break;
		case R.id.reason_setting_layout:
			// The statistics event is counted before navigation, under the shared dmsz_xtsz
			// category with a per-row key; the same pattern repeats for the basic, score, vip and
			// sms rows.
			CountStatistics.getInstance(this).countEvent(this, "dmsz_xtsz", "dmsz_xtsz_gj", "0",
					null, false);
			intent = new Intent(this, SettingReasonActivity.class);
			startActivity(intent);
			break;
		case R.id.back2:
			// Null check, because the menu exists only after initSlidingMenu has run.
			if (slidingMenu9 != null) {
				slidingMenu9.getSlidingMenu().toggle();
			}
			break;
		case R.id.privilege_layout: // 权限设置
			intent = new Intent(this, SettingPrivilegeActivity.class);
			startActivity(intent);
			break;
		case R.id.basic_setting_layout: // 基础设置
			CountStatistics.getInstance(this).countEvent(this, "dmsz_xtsz", "dmsz_xtsz_jc", "0",
					null, false);
			intent = new Intent(this, SettingBasicActivity.class);
			startActivity(intent);
			break;
		case R.id.score_setting_layout: // 积分设置
			CountStatistics.getInstance(this).countEvent(this, "dmsz_xtsz", "dmsz_xtsz_jf", "0",
					null, false);
			intent = new Intent(this, SettingScoreActivity.class);
			startActivity(intent);
			break;
		case R.id.vip_layout:
			CountStatistics.getInstance(this).countEvent(this, "dmsz_xtsz", "dmsz_xtsz_hyk", "0",
					null, false);
			intent = new Intent(this, SettingVipActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_sms_name_message:
			CountStatistics.getInstance(this).countEvent(this, "dmsz_xtsz", "dmsz_xtsz_dx", "0",
					null, false);
			SmsActivity.start(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a confirm/cancel dialog; only the confirm button ends the session.
	 */
	private void showLogoutDialog(final Activity activity) {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(
				activity);
		builder.setMessage("确定要退出当前账号吗?");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Order on confirm: log out through ApiManager, close the dialog, start
						// the mobile binding screen, then finish every tracked activity and this
						// one. The bare finish() call resolves to the enclosing activity.
						ApiManager apiManager = ApiManager
								.getInstance(activity);
						apiManager.logout();
						dialog.dismiss();
						Intent intent = new Intent(activity,
								BindMobileActivity.class);
						activity.startActivity(intent);
						HairApp.getInstance().finishAllActivities();
						finish();
					}
				});
		// Cancel only dismisses the dialog and leaves the account logged in.
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child returning RESULT_OK, whatever the request code, causes this activity to hand
		// the same code and data to its own caller and close. Other result codes are ignored.
		if (resultCode == RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// The theme background is applied right after inflation, before the individual views are
		// bound.
		setThemeBackground();
		tipsTargetLayout = (LinearLayout) findViewById(R.id.layout_tips_setting_nav);
		titleTv = (TextView) findViewById(R.id.tv_title);
		backButton2 = (ImageButton) findViewById(R.id.back2);
		// The back2 button is reused as the sliding menu toggle; initSlidingMenu swaps its icon to
		// the menu logo.
		backButton2.setOnClickListener(this);
		stateTv = (TextView) findViewById(R.id.tv_state_des);
		reasonLayout = (LinearLayout) findViewById(R.id.reason_setting_layout);
		reasonLayout.setOnClickListener(this);
		privilegeLayout = (LinearLayout) findViewById(R.id.privilege_layout);
		privilegeLayout.setOnClickListener(this);
		scoreLayout = (LinearLayout) findViewById(R.id.score_setting_layout);
		scoreLayout.setOnClickListener(this);
		basicLayout = (LinearLayout) findViewById(R.id.basic_setting_layout);
		basicLayout.setOnClickListener(this);
		vipLayout = (LinearLayout) findViewById(R.id.vip_layout);
		vipLayout.setOnClickListener(this);
		// 短信群发item
		smsLayout = (LinearLayout) findViewById(R.id.layout_sms_name_message);
		// Each row's clicks go to onClick, which switches on the view id.
		smsLayout.setOnClickListener(this);

		configHelper = ConfigHelper.getInstance();
		titleTv.setText("系统设置");
		// Must run after backButton2 is assigned above, because initSlidingMenu sets that button's
		// image.
		initSlidingMenu();
		// A row is hidden only when the account holds none of its listed permission codes. For
		// example, holding only 50012 keeps basic settings visible.
		if (!ApiManager.getInstance(this).hasPermission(50005)
				&& !ApiManager.getInstance(this).hasPermission(50006)
				&& !ApiManager.getInstance(this).hasPermission(50012)
				&& !ApiManager.getInstance(this).hasPermission(50018)) {
			basicLayout.setVisibility(View.GONE);
		}
		if (!ApiManager.getInstance(this).hasPermission(50008)
				&& !ApiManager.getInstance(this).hasPermission(50009)
				&& !ApiManager.getInstance(this).hasPermission(50013)) {
			reasonLayout.setVisibility(View.GONE);
		}
		// Unlike the other rows, this test uses OR: the score row and its divider view_line1
		// disappear when permission 50019 is missing or the score type is 0.
		if (!ApiManager.getInstance(this).hasPermission(50019)
				|| ApiManager.getDefault().getScoreType() == 0) {
			scoreLayout.setVisibility(View.GONE);
			findViewById(R.id.view_line1).setVisibility(View.GONE);
		}
		if (!ApiManager.getInstance(this).hasPermission(50016)
				&& !ApiManager.getInstance(this).hasPermission(50015)) {
			privilegeLayout.setVisibility(View.GONE);
		}
		if (!ApiManager.getInstance(this).hasPermission(40004)
				&& !ApiManager.getInstance(this).hasPermission(50007)) {
			vipLayout.setVisibility(View.GONE);
		}
		if (!ApiManager.getInstance(this).hasPermission(50005)
				&& !ApiManager.getInstance(this).hasPermission(50006)
				&& !ApiManager.getInstance(this).hasPermission(50012)
				&& !ApiManager.getInstance(this).hasPermission(40004)
				&& !ApiManager.getInstance(this).hasPermission(50007)
				&& !ApiManager.getInstance(this).hasPermission(40004)
				&& !ApiManager.getInstance(this).hasPermission(50007)) {
			// The guide tip's target area is hidden when none of the listed permissions is held.
			tipsTargetLayout.setVisibility(View.GONE);
		}
		// The state label shows shop_state_open without permission 50030 and shop_state_close with
		// it.
		if (!ApiManager.getInstance(this).hasPermission(50030)) {
			stateTv.setText(R.string.shop_state_open);
		} else {
			stateTv.setText(R.string.shop_state_close);
		}
		// Runs last, after row visibility is decided, so the tip targets the layout in its final
		// state.
		showGuideTips();
	}

	@Override
	protected void onDestroy() {
		// Releases the menu's event registrations before the activity is torn down.
		slidingMenu9.unregisterEvents();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass is not called for back, so a back press does only one thing: hide a
		// visible guide tip, or otherwise finish this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果当前系统设置小提示正显示, 监听物理返回键之后为点击(x)
			if (tipsView != null && tipsView.isShown()) {
				tipsView.hide();
				return false;// 不再触发父类按钮事件
			} else {
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Done on every resume so worker info and menu visibility reflect changes made on other
		// screens while this one was paused.
		if (slidingMenu9 != null) {
			slidingMenu9.loadWorkerInfo();
			slidingMenu9.restoreMenuVisibility();
		}
		super.onResume();
	}

	private void setThemeBackground() {
		findViewById(R.id.content_root).setBackgroundResource(
				ThemeFactory.getCurrentTheme().getBackgroundResId());
	}

	private void showGuideTips() {
		// The tip appears only when the global novice guide flag is set and this screen's
		// sub-guide flag is still false.
		boolean isShown = NoviceGuideUtils.shown;
		/** 系统设置小提示是否已显示过 */
		boolean reasonSettingTips = SubGuideData
				.getFlag("sguide_system_setting");
		// 系统设置小提示未显示过时才显示
		if (isShown && !reasonSettingTips) {
			// The flag is written to both ConfigHelper and SubGuideData as soon as the tip is
			// shown, so a later call finds it set and skips the tip.
			tipsView = new ShowTipsView(ManagerSettingActivity.this);
			tipsView.setDelay(200);
			tipsView.setTarget(tipsTargetLayout);
			tipsView.show(ManagerSettingActivity.this);
			// 写入已显示tag true
			ConfigHelper.getInstance().putBoolean(
					"sguide_system_setting", true);
			SubGuideData.setFlag("sguide_system_setting", true);
			// The create callback adds an animated image below the target view, aligned to the
			// right edge.
			tipsView.setCreateInterface(new ICreateInterface() {

				@Override
				public void createTipForTarget(final View target) {
					ImageView iv = new ImageView(
							ManagerSettingActivity.this);
					iv.setImageDrawable(getResources().getDrawable(
							R.drawable.animation_tip_system_setting));
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					int location[] = new int[2];
					target.getLocationInWindow(location);
					// The image starts just under the target. For example, a target drawn at
					// window y 300 with height 120 gives a top margin of 420.
					lp.topMargin = location[1] + target.getHeight();
					iv.setLayoutParams(lp);
					tipsView.addView(iv);
				}

				@Override
				public void onCreateTips() {

				}
			});

			// A tap anywhere on the tip view dismisses it, just as the back key does.
			tipsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipsView.hide();
				}
			});
		}
	}

	@Override
	protected void initSlidingMenu() {
		// Creates the navigation menu that onResume refreshes and onDestroy unregisters.
		slidingMenu9 = new NavigationSlidingMenu(this);
		backButton2.setImageResource(R.drawable.navigation_menulogo);
	}

}
