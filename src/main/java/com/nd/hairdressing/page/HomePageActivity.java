/*
 * Runs the app's home screen, which switches between a task pager with an add menu and a
 * pull-to-refresh web home page. The choice depends on the user's job, permissions and how many
 * tasks the shared ApiManager list holds. setViewMode decides what shows, and setWebMode,
 * GetTaskList, onActivityResult and the receivers all redraw from that one cached task list.
 * Nested NdTask subclasses fetch or check the list, sign in and load the tip text, each holding
 * the activity so it can update its views. Most receivers live between onResume and onPause, while
 * the task-change receiver lives from onCreate to onDestroy and uses the paused flag to defer
 * refreshes.
 */
package com.nd.hairdressing.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsTaskList;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.dao.net.parser.TaskParser;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSession;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.page.common.WorkerIntroduceActivity.GetWorkerDetailAction;
import com.nd.hairdressing.page.setting.ResumeActivity;
import com.nd.hairdressing.page.shopoperation.CardTypeSelectActivity;
import com.nd.hairdressing.page.shopoperation.CustomerSelectActivity;
import com.nd.hairdressing.page.shopoperation.QrCodeActivity;
import com.nd.hairdressing.page.shopoperation.TaskActivity;
import com.nd.hairdressing.page.shopoperation.adapter.TaskFragmentAdapter;
import com.nd.hairdressing.page.shopsetting.StaffListActivity;
import com.nd.hairdressing.receiver.HairReceiver;
import com.nd.hairdressing.service.task.UpgradeTask;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshBase;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshWebView;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.DownPullImplLinearView;
import com.nd.hairdressing.view.DragTabView;
import com.nd.hairdressing.view.HTML5WebView;
import com.nd.hairdressing.view.JavaScriptInterface;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.view.TapViewPager;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.view.showtipview.ShowTipsView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	ImageButton menuButton;

	private ImageButton scanButton;

	TextView headerText;

	private FrameLayout webContainer;

	private DownPullImplLinearView downPullView;

	PullToRefreshWebView pullRefreshWebView;
	HTML5WebView webView;

	private JavaScriptInterface jsInterface;

	TaskFragmentAdapter taskAdapter;
	TapViewPager taskPager;

	private Button signButton;

	ImageButton addMenuButton;

	private ImageButton closeMenuButton;

	private Button newCardButton;

	private Button rechargeButton;

	Button addCustomerButton;

	RelativeLayout addMenuLayout;

	FrameLayout taskLayout;

	TextView badgeText;

	FrameLayout tipLayout;

	private ImageView tipImage;

	DragTabView tabView;

	NavigationSlidingMenu slidingMenu2;

	View guideView;

	ShowTipsView tipsView;

	LinearLayout tipPanel;

	TextView counterText;

	private TextView closeTipText;

	ImageView bgImage;

	/**
	 * Each receiver keeps a reference to this activity. webReceiver and transChangeReceiver are
	 * registered only between onResume and onPause; taskChangeReceiver is registered from onCreate
	 * to onDestroy.
	 */
	private WebBroadCastReceiver webReceiver = new WebBroadCastReceiver(this);
	private TransChangeReceiver transChangeReceiver = new TransChangeReceiver(this);
	private TaskChangeReceiver taskChangeReceiver = new TaskChangeReceiver(this);

	/**
	 * Starts true, so a task-change broadcast that arrives before the first onResume is deferred
	 * through needRefresh instead of fetching at once. onResume clears it and onPause sets it
	 * again.
	 */
	boolean paused = true;
	/**
	 * Set by TaskChangeReceiver while paused and consumed once by the next onResume, which
	 * refetches the list if the current view mode shows tasks.
	 */
	boolean needRefresh = false;
	private boolean firstRun = true;

	MoChatSession chatSession = MoChatSessionFactory.createSession();

	boolean pendingRefresh = false;
	String pendingUrl = null;

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
	 * toast.
	 */
	private long lastBackPressTime;

	private static final int MSG_REFRESH_TASK = 1;

	/**
	 * Runs a delayed GetTaskList. scheduleRefresh queues it and cancelRefresh drops every pending
	 * one; both are driven by the web page's status broadcasts.
	 */
	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_REFRESH_TASK:
				new GetTaskList(HomePageActivity.this,
						HomePageActivity.this, 0).execute();
				break;
			}
		}

	};

	/**
	 * Any message hides the background image, whatever its what code.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			bgImage.setVisibility(View.GONE);
		}

	};

	/**
	 * Needs every view field looked up first, so onCreate calls it only after its findViewById
	 * calls. It shows the task layout and all three add buttons and starts the upgrade check.
	 * setViewMode then hides whatever the user's permissions and job do not allow.
	 */
	private void initTaskPage() {
		webContainer.setVisibility(View.GONE);
		downPullView.setVisibility(View.GONE);
		addMenuLayout.setVisibility(View.GONE);
		taskLayout.setVisibility(View.VISIBLE);
		addCustomerButton.setVisibility(View.VISIBLE);
		newCardButton.setVisibility(View.VISIBLE);
		rechargeButton.setVisibility(View.VISIBLE);

		new UpgradeTask(this, 0).execute();

		// A pull on the task view redraws the pager from the cached list only; it does not contact
		// the server.
		downPullView
				.setOnEnterRefreshStateListener(new DownPullImplLinearView.OnEnterRefreshStateListener() {

					@Override
					public void onEnterRefreshState(int type) {
						taskAdapter.setTasks(ApiManager.getInstance(
								getApplication()).getTaskList());
					}
				});

		// Any exception while reading the current user, job or sign flag falls back to the task
		// page instead of leaving the mode unset.
		try {
			if (!ApiManager.getInstance(getApplication()).getCurrentUser()
					.getJobSelected().isEnabledSign()) {
				setViewMode(VIEW_TASK_PAGE);
			} else {
				setViewMode(VIEW_SIGN_PAGE);
			}
		} catch (Exception e) {
			setViewMode(VIEW_TASK_PAGE);
		}
	}

	/**
	 * Each call queues another message 5 seconds out; when it fires, the handler fetches the task
	 * list with a message resource of 0.
	 */
	final void scheduleRefresh() {
		Message message = new Message();
		message.what = MSG_REFRESH_TASK;
		refreshHandler.sendMessageDelayed(message, 5 * 1000);
	}

	final void cancelRefresh() {
		refreshHandler.removeMessages(MSG_REFRESH_TASK);
	}

	/**
	 * Here true shows the pull-down task view and hides the web container. False loads the home
	 * URL again, shows the web container and hides the task view. Each call also swaps the base
	 * background for the theme's task or web image. Because every false call reloads the page,
	 * callers such as onResume reload it whenever the cached list is empty.
	 */
	private void setWebMode(boolean enable) {
		if (enable) {
			findViewById(R.id.home_base_bg_layout).setBackgroundResource(
					ThemeFactory.getInstance().getTaskBackground());
			webContainer.setVisibility(View.GONE);
			downPullView.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.home_base_bg_layout).setBackgroundResource(
					ThemeFactory.getInstance().getWebBackground());
			loadWebUrl(appendAppType(RequestUrl.HOME_PAGE));
			webContainer.setVisibility(View.VISIBLE);
			downPullView.setVisibility(View.GONE);
		}
	}

	private void loadWebUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * When true, the tip overlay shows unless the user dismissed it before. Tapping it hides it
	 * and stores KEY_HOME_TIP_CLOSED, so it stays hidden on later launches.
	 */
	private void setTipVisible(boolean enable) {
		if (enable) {
			if (ConfigHelper.getInstance().getBoolean(ConfigHelper.KEY_HOME_TIP_CLOSED, false)) {
				tipLayout.setVisibility(View.GONE);
			} else {
				tipLayout.setVisibility(View.VISIBLE);
				tipLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipLayout.setVisibility(View.GONE);
						ConfigHelper.getInstance().putBoolean(
								ConfigHelper.KEY_HOME_TIP_CLOSED,
								true);
					}
				});

				// The tip image's top margin comes from the theme, so its offset follows the
				// current theme.
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) tipImage
						.getLayoutParams();
				lParams.topMargin = ThemeFactory.getInstance().getTipTopMargin();
				tipImage.setLayoutParams(lParams);
			}
		} else {
			tipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds app_type as a query parameter and keeps any fragment at the end. For "h/p#x" with app
	 * type 2, the tag is "#x" and there is no "?", so the string first becomes "h/p#x?app_type=2".
	 * Removing the tag and appending it again gives "h/p?app_type=2#x". Empty URLs and URLs that
	 * already contain app_type come back unchanged.
	 */
	private String appendAppType(String url) {
		String retString = null;
		if (!StringUtil.isEmpty(url) && !url.contains("app_type")) {
			String tag = null;
			if (url.contains("#")) {
				tag = url.substring(url.indexOf("#"), url.length());
			}
			if (url.contains("?")) {
				retString = url + "&app_type="
						+ ApiManager.getInstance().getAppType();
			} else {
				retString = url + "?app_type="
						+ ApiManager.getInstance().getAppType();
			}
			if (!StringUtil.isEmpty(tag)) {
				retString = retString.replace(tag, "");
				retString += tag;
			}
		} else {
			retString = url;
		}
		return retString;
	}

	/**
	 * setViewMode handles these modes in two pairs: task with worker-sign, and web with sign.
	 */
	final static int VIEW_TASK_PAGE = 1;
	final static int VIEW_SIGN_PAGE = 2;
	final static int VIEW_WORKER_SIGN_PAGE = 3;
	final static int VIEW_WEB_PAGE = 4;
	/**
	 * Starts in sign mode until initTaskPage picks the mode.
	 */
	private int viewMode = VIEW_SIGN_PAGE;

	/**
	 * Stores the mode, which RefreshTask, the badge click and onResume read to decide whether a
	 * task refetch applies. Task and worker-sign modes hide the sign button and gate each add
	 * button on its permission code. Web and sign modes show the sign button and the web home
	 * page.
	 */
	final void setViewMode(int newViewMode) {
		viewMode = newViewMode;
		switch (viewMode) {
		case VIEW_TASK_PAGE:
		case VIEW_WORKER_SIGN_PAGE:

			signButton.setVisibility(View.GONE);
			boolean isCreate = ApiManager.getInstance(getApplication())
					.hasPermission(20001);
			boolean isAddOrRecharge = ApiManager.getInstance(getApplication())
					.hasPermission(90006);
			boolean isOpenCard = ApiManager.getInstance(getApplication())
					.hasPermission(90008);

			// With neither 20001 nor 90006 granted, both the task layout and the add menu are
			// hidden.
			if (!isCreate && !isAddOrRecharge) {
				taskLayout.setVisibility(View.GONE);
				addMenuLayout.setVisibility(View.GONE);
				taskLayout.setVisibility(View.GONE);
			}
			if (!isCreate) {
				addCustomerButton.setVisibility(View.GONE);
			}
			if (!isAddOrRecharge) {
				newCardButton.setVisibility(View.GONE);
			}
			if (!isOpenCard) {
				rechargeButton.setVisibility(View.GONE);
			}

			// Permission 20014 decides whether the cached task list is shown. With it, a non-empty
			// list shows the task view and the tip, and an empty one falls back to the web page.
			// Without it, the web page shows and the tip is hidden.
			if (ApiManager.getInstance(getApplication()).hasPermission(20014)) {
				JsTaskList taskList = ApiManager.getInstance(getApplication())
						.getTaskList();
				taskAdapter.setTasks(taskList);
				updateTaskCounts(ApiManager.getInstance(getApplication())
						.getTaskList());
				boolean hasWebTask = ApiManager
						.getInstance(getApplication()).getTaskList().size() > 0;
				setWebMode(hasWebTask);
				setTipVisible(ApiManager.getInstance(getApplication())
						.getTaskList().size() > 0);
			} else {
				setWebMode(false);
				setTipVisible(false);
			}
			break;
		case VIEW_WEB_PAGE:
		case VIEW_SIGN_PAGE:
			signButton.setVisibility(View.VISIBLE);
			addCustomerButton.setVisibility(View.GONE);
			setWebMode(false);
			setTipVisible(false);
			break;
		}
	}

	/**
	 * Runs expireReadAction at most once per calendar day per brand. The stored value is the end
	 * of today's timestamp divided by 1000. On the first call of a day it is larger than the value
	 * stored the day before, so it is saved and the action runs; later calls that day compare
	 * equal and skip. The default of 0 makes the very first call run.
	 */
	private void checkExpiredReadState() {
		Calendar cl = Calendar.getInstance();
		String key = "expireReadTime"
				+ ApiManager.getInstance().getCurrentBrand().getBrandID();
		long timeStamp = ConfigHelper.getInstance().getLong(key, 0);
		long nextTimeStamp = TimeUtil.getEndOfDayMillis(cl.get(Calendar.YEAR),
				cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH)) / 1000;
		if (nextTimeStamp > timeStamp) {
			String key2 = "expireReadTime"
					+ ApiManager.getInstance().getCurrentBrand().getBrandID();
			ConfigHelper.getInstance().putLong(key2, nextTimeStamp);
			runAction(expireReadAction);
		}
	}

	/**
	 * Opens the sliding menu; openRoleActivity uses it for user role 4.
	 */
	private void showSlidingMenuTip() {
		slidingMenu2.getSlidingMenu().showMenu();
		final View anchor = slidingMenu2.getSlidingMenu().findViewById(
				R.id.slide_menu_pocket_btn);
		anchor.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Makes the scan button visible after onCreate first set it invisible, and routes its clicks
	 * to onClick.
	 */
	private void showScanButton() {
		scanButton.setVisibility(View.VISIBLE);
		scanButton.setImageResource(R.drawable.ic_qr_scan);
		scanButton.setOnClickListener(this);
	}

	/**
	 * Needs the content view set, since it looks up the add, close and three menu buttons to apply
	 * the current theme's images and backgrounds.
	 */
	private void applyThemeColors() {
		((ImageButton) findViewById(R.id.home_base_add_btn))
				.setImageResource(ThemeFactory.getInstance().getAddButtonImage());
		((ImageButton) findViewById(R.id.home_base_close_btn))
				.setImageResource(ThemeFactory.getInstance().getCloseButtonImage());
		findViewById(R.id.home_base_customer_btn).setBackgroundResource(
				ThemeFactory.getInstance().getMenuButtonBackground());
		findViewById(R.id.home_base_card_btn).setBackgroundResource(
				ThemeFactory.getInstance().getMenuButtonBackground());
		findViewById(R.id.home_base_recharge_btn).setBackgroundResource(
				ThemeFactory.getInstance().getMenuButtonBackground());
	}

	/**
	 * Opens ResumeActivity once per app version name. The flag key includes the version, defaults
	 * to true and is set to false before the launch. If the package lookup fails, the version
	 * stays empty and the base key alone is used.
	 */
	private void showResumeIfFirstRun() {
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		if (ConfigHelper.getInstance().getBoolean(
				ConfigHelper.KEY_RESUME_SHOWN
						+ version, true)) {
			ConfigHelper
					.getInstance()
					.putBoolean(
							ConfigHelper.KEY_RESUME_SHOWN
									+ version, false);
			startActivity(new Intent(this, ResumeActivity.class));
		}
	}

	@Override
	protected void onSaveExtras(Bundle outState) {
	}

	@Override
	protected void onRestoreExtras(Bundle savedInstanceState) {
	}

	/**
	 * Tallies tasks by display type for the tab counts: 0 counts as customer, 1 as worker, 2 as
	 * web, and any other value is ignored. For types 0, 0, 2 and 5, the tabs get 2, 0 and 1.
	 */
	private void updateTaskCounts(JsTaskList taskList) {
		int customerCount = 0;
		int workerCount = 0;
		int webCount = 0;

		for (JsTask task : taskList) {
			if (task.getBasic().getDisplayType() == 0) {
				customerCount++;
			} else if (task.getBasic().getDisplayType() == 1) {
				workerCount++;
			} else if (task.getBasic().getDisplayType() == 2) {
				webCount++;
			}
		}

		tabView.setTabCounts(customerCount, workerCount, webCount);
		// Selecting the pager's current page again keeps the tab highlight in step after the
		// counts are rewritten.
		tabView.selectTab(taskPager.getCurrentItem());
	}

	/**
	 * Request 6001 comes from the customer button, 5006 from openNewCard, and 6002 from the task
	 * screen opened in the 6001 branch. Most branches redraw from the cached list and then refetch
	 * it from the server. Codes 0 and 6002 act whatever the result code; 1000, 1009, 6000 and 6001
	 * skip a cancelled result, and 5006 needs only returned data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 0:
			JsTaskList taskList = ApiManager.getInstance(getApplication())
					.getTaskList();
			taskAdapter.setTasks(taskList);
			updateTaskCounts(ApiManager.getInstance(getApplication())
					.getTaskList());
			break;
		case 1000:
			if (resultCode != RESULT_CANCELED) {
				taskAdapter.setTasks(ApiManager.getInstance(getApplication())
						.getTaskList());
				updateTaskCounts(ApiManager.getInstance(getApplication())
						.getTaskList());
				new GetTaskList(this, HomePageActivity.this, 0).execute();
			}
			break;
		case 1009:
			if (resultCode != RESULT_CANCELED) {
				// Worker details are reloaded through GetWorkerDetailAction.
				runAction(new GetWorkerDetailAction(this, HomePageActivity.this));
			}
			break;
		case 5006:
			if (data != null) {
				JsCard card = (JsCard) data
						.getSerializableExtra("CARD");
				showCardDialog(card);
			}
			break;
		case 6000:
			if (resultCode != RESULT_CANCELED) {
				taskAdapter.setTasks(ApiManager.getInstance(getApplication())
						.getTaskList());
				updateTaskCounts(ApiManager.getInstance(getApplication())
						.getTaskList());
				new GetTaskList(this, HomePageActivity.this, 0).execute();
			}
			break;
		case 6001:
			if (resultCode != RESULT_CANCELED) {
				// The returned JSON is parsed into a task, which goes to the head of the shared
				// list and becomes the current task before the task screen opens. A parse failure
				// is only logged, and no screen opens.
				String taskJson = data.getStringExtra("JSON");
				try {
					TaskParser parser = new TaskParser();
					JsTask task = (JsTask) parser.parseObjectText(taskJson);

					ApiManager.getInstance(getApplication()).getTaskList()
							.add(0, task);
					ApiManager.getInstance(getApplication()).setCurrentTask(
							task);
					Intent intent = new Intent(this, TaskActivity.class);
					startActivityForResult(intent, 6002);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 6002:
			taskAdapter.setTasks(ApiManager.getInstance(getApplication())
					.getTaskList());
			updateTaskCounts(ApiManager.getInstance(getApplication())
					.getTaskList());
			new GetTaskList(this, HomePageActivity.this, 0).execute();
			break;
		}
	}

	/**
	 * Shows a one-button dialog for a newly opened card; when the card is null, only the title and
	 * icon appear. The message fills the format string with the owner's name, mobile and serial
	 * number, in that order.
	 */
	private void showCardDialog(JsCard card) {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
		builder.setTitle("开卡成功！");

		if (card != null) {
			String message = getString(R.string.card_buy_confirm_account,
					card.getOwner().getOwnerName(), card.getOwner()
							.getOwnerMobile(), card.getSerialNum());
			builder.setMessage(message);
		}

		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan_qr_btn:
			QrCodeActivity.start(this);
			CountStatistics.getInstance(this).saveTask(this,
					"dwcz", "dwcz_wxm", "0", null, false);
			break;
		case R.id.menu_btn:
			slidingMenu2.getSlidingMenu().toggle();
			showGuideTips(); // 显示新手向导
			break;
		case R.id.home_task_sign_btn:
			// The argument 1 reaches ApiManager.sign as its Integer parameter.
			new SignTask(HomePageActivity.this,
					HomePageActivity.this, 0).execute(1);
			break;
		case R.id.home_base_customer_btn:
			Intent intent1 = new Intent(this, CustomerSelectActivity.class);
			// Result 6001 brings the chosen customer's task JSON back to onActivityResult.
			startActivityForResult(intent1, 6001);
			CountStatistics.getInstance(this).saveTask(this,
					"dwcz_add", "dwcz_add_d", "0", null, false);
			break;
		case R.id.home_base_card_btn:
			openNewCard();
			CountStatistics.getInstance(this).saveTask(this,
					"dwcz_add", "dwcz_add_k", "0", null, true);
			break;
		case R.id.home_base_recharge_btn:
			openSingleRecharge();
			CountStatistics.getInstance(this).saveTask(this,
					"dwcz_add", "dwcz_add_cz", "0", null, false);
			break;
		// Add and close swap the add menu with the task layout, so only one of them shows at a
		// time.
		case R.id.home_base_add_btn:
			addMenuLayout.setVisibility(View.VISIBLE);
			taskLayout.setVisibility(View.GONE);
			CountStatistics.getInstance(this).saveTask(this,
					"dwcz", "dwcz_add", "0", null, false);
			break;
		case R.id.home_base_close_btn:
			addMenuLayout.setVisibility(View.GONE);
			taskLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.badge_txt:
			badgeText.setVisibility(View.GONE);
			// The badge refetches only where the task list is on screen, the same test onResume
			// uses for a deferred refresh.
			if (viewMode == VIEW_TASK_PAGE
					|| (viewMode == VIEW_WORKER_SIGN_PAGE && ApiManager
							.getInstance(getApplication()).hasPermission(20014))) {
				GetTaskList task = new GetTaskList(this,
						HomePageActivity.this, R.string.btn_back);
				task.execute();
			}
			break;
		case R.id.task_page_close_btn:
			tipPanel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Clears the current task so the card purchase is not attached to one, then passes an empty
	 * JsCardForBuy as JSON. If serialising fails, the screen still opens, just without the extra.
	 * The 5006 result shows the new-card dialog.
	 */
	private void openNewCard() {
		MobclickAgent.onEvent(this, "clickNewCard");
		Intent intent1 = new Intent(this, CardTypeSelectActivity.class);
		intent1.setAction("hair_action_single");
		try {
			ApiManager.getInstance().setCurrentTask(null);
			JsCardForBuy card = new JsCardForBuy();
			CardForBuyParser parser = new CardForBuyParser();
			JSONObject jsonObj = parser.toFullJson(card);
			String json = jsonObj.toString();
			intent1.putExtra("JSON", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startActivityForResult(intent1, 5006);
	}

	/**
	 * Started without a request code, so returning from recharge triggers no task refresh here.
	 */
	private void openSingleRecharge() {
		MobclickAgent.onEvent(this, "clickSingleRecharge");
		Intent intent1 = new Intent(this, CustomerSelectActivity.class);
		intent1.setAction("hair_action_single_recharge");
		startActivity(intent1);
	}

	/**
	 * Views are looked up before openRoleActivity and initTaskPage, which use them. The
	 * task-change receiver, the resume screen, the scan button and the tip load follow once the
	 * task page has a mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.logInfo("onCreate");
		// Runs ahead of super.onCreate, which rebuilds saved fragments from savedInstanceState.
		Utils.restartAppIfNeeded(this, savedInstanceState);
		super.onCreate(savedInstanceState);

		// Registering lets the onEventMainThread methods receive PayOver and PayFinish events
		// until onDestroy unregisters.
		EventBus.getDefault().register(this);

		// The scan permission is saved as 1 or 0 under KEY_OPEN_SCAN.
		boolean openScanMan = ApiManager.getInstance().hasPermission(60008);
		ConfigHelper.getInstance().putInt(ConfigHelper.KEY_OPEN_SCAN, openScanMan ? 1 : 0);

		setContentView(R.layout.home_page);

		bgImage = (ImageView) findViewById(R.id.home_page_bg);
		getSupportFragmentManager().beginTransaction().setTransition(0)
				.commit();

		applyThemeColors();

		tabView = (DragTabView) findViewById(R.id.task_page_tabview);
		// App type 0 hides the task tabs.
		if (ApiManager.getInstance().getAppType() == 0) {
			tabView.setVisibility(View.GONE);
		} else {
			tabView.setVisibility(View.VISIBLE);
		}
		taskAdapter = new TaskFragmentAdapter(getSupportFragmentManager());
		taskPager = (TapViewPager) findViewById(R.id.home_base_task_viewpager);
		taskPager.setAdapter(taskAdapter);

		// Pager and tab view follow each other: a page swipe selects its tab, and a tab tap
		// scrolls the pager.
		taskPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tabView.selectTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		tabView.setTabListener(new DragTabView.TabListener() {

			@Override
			public void onTabSelected(int position) {
				taskPager.setCurrentItem(position, true);
			}
		});

		taskPager.setTapListener(new TapViewPager.TapListener() {

			@Override
			public void onTouched(MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_UP
						&& Math.abs(ev.getX() - ev.getRawX()) < 2
						&& Math.abs(ev.getY() - ev.getRawY()) < 2) {
					tipPanel.setVisibility(View.GONE);
				}
			}
		});

		LogUtil.logInfo("onCreate2");

		pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.ptr_web_home_base);
		webView = pullRefreshWebView.getRefreshableView();
		webView.setWebClientListener(new HomePageActivity$5(this));
		webView.setLoaderListener(new HomePageActivity$7(this));
		// The bridge is created and added only once, under the JavaScript name "android".
		if (jsInterface == null) {
			jsInterface = new JavaScriptInterface(this);
			webView.addJavascriptInterface(jsInterface, "android");
		}
		// Pulling the web view reloads it, and the progress listener below ends the pull indicator
		// when loading reaches 100.
		pullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HTML5WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<HTML5WebView> refreshView) {
				webView.reload();
			}
		});
		webView.setLoaderListener(new HTML5WebView.HTML5ProgressLoader() {
			@Override
			public void onProgressChanged(int newProgress) {
				if (newProgress == 100) {
					pullRefreshWebView.onRefreshComplete();
				}
			}
		});

		headerText = (TextView) findViewById(R.id.header_txt);

		menuButton = (ImageButton) findViewById(R.id.menu_btn);
		menuButton.setOnClickListener(this);
		menuButton.setImageResource(R.drawable.more_menu_btn);
		scanButton = (ImageButton) findViewById(R.id.scan_qr_btn);
		scanButton.setVisibility(View.INVISIBLE);
		signButton = (Button) findViewById(R.id.home_task_sign_btn);
		signButton.setOnClickListener(this);
		addMenuButton = (ImageButton) findViewById(R.id.home_base_add_btn);
		addMenuButton.setOnClickListener(this);
		closeMenuButton = (ImageButton) findViewById(R.id.home_base_close_btn);
		closeMenuButton.setOnClickListener(this);
		newCardButton = (Button) findViewById(R.id.home_base_card_btn);
		newCardButton.setOnClickListener(this);
		rechargeButton = (Button) findViewById(R.id.home_base_recharge_btn);
		rechargeButton.setOnClickListener(this);
		addCustomerButton = (Button) findViewById(R.id.home_base_customer_btn);
		// Invisible views keep their layout space; initTaskPage and setViewMode decide later
		// whether to show this button.
		addCustomerButton.setVisibility(View.INVISIBLE);
		addCustomerButton.setOnClickListener(this);

		webContainer = (FrameLayout) findViewById(R.id.web_view_frame);
		downPullView = (DownPullImplLinearView) findViewById(R.id.down_pull_impl_view);

		addMenuLayout = (RelativeLayout) findViewById(R.id.home_base_add_menu);
		taskLayout = (FrameLayout) findViewById(R.id.home_base_task_layout);

		badgeText = (TextView) findViewById(R.id.badge_txt);
		badgeText.setOnClickListener(this);

		tipLayout = (FrameLayout) findViewById(R.id.home_base_tip);

		tipImage = (ImageView) findViewById(R.id.home_base_tip_image);

		// The sliding menu has to exist before openRoleActivity, showGuideTips and onResume use
		// it.
		slidingMenu2 = new NavigationSlidingMenu(this);
		guideView = slidingMenu2.getSlidingMenu().findViewById(
				R.id.tip_view_layer2_layout);

		tipPanel = (LinearLayout) findViewById(R.id.task_page_tip_view);
		counterText = (TextView) findViewById(R.id.task_page_counter_text);
		closeTipText = (TextView) findViewById(R.id.task_page_close_btn);
		closeTipText.setOnClickListener(this);

		openRoleActivity();

		LogUtil.logInfo("onCreate3");

		initTaskPage();

		LogUtil.logInfo("onCreate4");

		HairApp.getInstance().addActivity(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("hair_action_single");
		// Registered here rather than in onResume, so task changes made while another screen is on
		// top still reach this activity and are deferred through paused.
		registerReceiver(taskChangeReceiver, intentFilter);

		showResumeIfFirstRun();
		showScanButton();
		checkExpiredReadState();

		// Loads the tip panel text in the background.
		new SetHomeBaseTask(this, this, R.string.btn_back).startTask();

		// The tip overlay shows at start only for user role 5 with cached tasks, overriding what
		// setViewMode chose.
		setTipVisible(ApiManager.getInstance(getApplication()).getTaskList()
				.size() > 0
				&& ApiManager.getInstance().getUserRole() == 5
				&& firstRun);

	}

	@Override
	public void onDestroy() {
		// Event and receiver registrations from onCreate are undone first. The web view is then
		// detached from its parent, destroyed and set to null, so later receiver or task callbacks
		// that test webView skip it.
		EventBus.getDefault().unregister(this);
		slidingMenu2.unregisterEvents();

		unregisterReceiver(taskChangeReceiver);
		super.onDestroy();

		((ViewGroup) webView.getParent()).removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
	}

	/**
	 * After a payment, waits one second and then refetches the task list.
	 */
	public void onEventMainThread(EventType.PayOver event) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new GetTaskList(HomePageActivity.this,
						HomePageActivity.this, 0).execute();
			}
		}, 1000);

	}

	/**
	 * Shows a full-screen popup over content_layout with the closing guide text; its button only
	 * dismisses it.
	 */
	public void onEventMainThread(NoviceEvent.PayFinish event) {
		View v = View.inflate(this, R.layout.novice_pay_finish, null);
		TextView mainText = (TextView) v.findViewById(R.id.main_txt);
		TextView subText = (TextView) v.findViewById(R.id.sub_txt);
		TextView subText2 = (TextView) v.findViewById(R.id.sub_txt2);
		Button button = (Button) v.findViewById(R.id.btn);

		mainText.setText("祝贺您已经基本掌握了\n店务系统的使用，更多\n功能还需要您亲自探索哦");
		String str = "hair.example";
		SpannableString encryptMobile = new SpannableString(str);
		encryptMobile.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.note)), 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		subText.setText("为了保证系统正常使用，\n请去PC端后台导入完整信息哦\n");
		subText.append(encryptMobile);
		SpannableString encryptMobile2 = new SpannableString(
				"自助导入会员和连续开单\n3个月可获得免费短信服务");
		// The colour span covers indices 12 to 14, the three characters right after the line break
		// at index 11.
		encryptMobile2.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.note)), 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		subText2.setText(encryptMobile2);

		button.setText("我知道了");

		final PopupWindow popupWindow = new PopupWindow(v,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		popupWindow.showAtLocation((View) findViewById(R.id.content_layout),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * For the back key, super.onKeyDown is never called and false is returned. An open guide tip
	 * is dismissed; otherwise the double-press exit runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.logInfo("onKeyDown" + event.getRepeatCount());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tipsView != null && tipsView.isShown()) {
				tipsView.dismiss();
			} else {
				exitOnBackPress();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Two presses within 2000 ms end the process. A press at 0 ms shows the toast and records the
	 * time. A press at 1500 ms then kills the process, while one at 2500 ms shows the toast again
	 * and restarts the window.
	 */
	private void exitOnBackPress() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Runs only after the main novice guide has been shown and while this sub-guide's flag is
	 * unset. It highlights three sliding-menu buttons and sets the flag in both ConfigHelper and
	 * SubGuideData, so the guide appears once. Tapping the tip view dismisses it.
	 */
	private void showGuideTips() {
		if (NoviceGuideUtils.shown
				&& !SubGuideData.getFlag("sguide_slide_menu")) {
			tipsView = new ShowTipsView(HomePageActivity.this);
			tipsView.setDelay(200);
			tipsView.setIsCircle(true);
			ArrayList<View> targets = new ArrayList<View>();
			targets.add(slidingMenu2.getSlidingMenu().findViewById(
					R.id.slide_menu_worker_btn));
			targets.add(slidingMenu2.getSlidingMenu().findViewById(
					R.id.slide_menu_brand_btn));
			targets.add(slidingMenu2.getSlidingMenu().findViewById(
					R.id.slide_menu_setting_btn));
			tipsView.setTargetViews(targets);
			tipsView.setIsCircle(true);

			tipsView.show(HomePageActivity.this);
			ConfigHelper.getInstance().putBoolean(
					"sguide_slide_menu", true);
			SubGuideData.setFlag("sguide_slide_menu", true);
			tipsView.setCreateInterface(new HomePageActivity$20(HomePageActivity.this));
			tipsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tipsView.dismiss();
				}
			});
		}
	}

	/**
	 * Acts on the user role. Role 2 opens the staff list over this screen, roles 1 and 3 post a
	 * tip that runs after the menu button is laid out, and role 4 opens the sliding menu. Other
	 * roles do nothing.
	 */
	private void openRoleActivity() {
		Intent intent = null;
		switch (ApiManager.getInstance().getUserRole()) {
		case 1:
			menuButton.post(new Runnable() {
				@Override
				public void run() {
					showAddTip();
				}
			});
			break;
		case 2:
			intent = new Intent(this, StaffListActivity.class);
			break;
		case 3:
			menuButton.post(new Runnable() {
				@Override
				public void run() {
					showCloseTip();
				}
			});
			break;
		case 4:
			showSlidingMenuTip();
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	final void showMenuButtonTip() {
		if (ApiManager.getInstance().getUserRole() == 1) {
			menuButton.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * Only role 1 makes guideView visible.
	 */
	final void showAddTip() {
		if (ApiManager.getInstance().getUserRole() == 1) {
			guideView.setVisibility(View.VISIBLE);
			final View anchor = slidingMenu2.getSlidingMenu().findViewById(
					R.id.open_create_tab);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 500);

		}
	}

	final void showCloseTip() {
		if (ApiManager.getInstance().getUserRole() == 1) {
			final View anchor = slidingMenu2.getSlidingMenu().findViewById(
					R.id.open_close_tab);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 500);

		}
	}

	/**
	 * Sets paused first so task-change broadcasts defer, then unregisters the four receivers that
	 * onResume registered. Each unregister must match a registration, since unregistering a
	 * receiver that is not registered throws IllegalArgumentException.
	 */
	@Override
	protected void onPause() {
		paused = true;

		unregisterReceiver(webReceiver);
		unregisterReceiver(unreadReceiver);
		unregisterReceiver(transChangeReceiver);
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getName());
		unregisterReceiver(hairReceiver);
	}

	/**
	 * Extras are restored before super, and any exception is saved as crash info instead of
	 * propagating.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			onRestoreExtras(savedInstanceState);
		} catch (Exception e) {
			Utils.saveCrashInfo(e);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Registers the web, score/account, unread-count and HairReceiver receivers and runs a
	 * deferred refetch if needRefresh was set. It also reloads the sliding menu's worker info and
	 * starts RefreshTask to compare the server's task count for the badge.
	 */
	@Override
	protected void onResume() {
		paused = false;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.muroqiu.receive.title");
		intentFilter.addAction("com.muroqiu.receive.data");
		registerReceiver(webReceiver, intentFilter);

		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(getString(R.string.action_refresh_score));
		intentFilter2.addAction(getString(R.string.action_refresh_account));
		registerReceiver(transChangeReceiver, intentFilter2);

		IntentFilter intentFilter3 = new IntentFilter();
		intentFilter3.addAction("com.nd.hairdressing.modular.chat.mochat.chat.history.unread.count.change");
		registerReceiver(unreadReceiver, intentFilter3);

		// needRefresh is cleared before the mode check, so a deferred refresh is consumed once
		// even when the mode allows no fetch.
		if (needRefresh) {
			needRefresh = false;
			if (viewMode == VIEW_TASK_PAGE
					|| (viewMode == VIEW_WORKER_SIGN_PAGE && ApiManager
							.getInstance(getApplication()).hasPermission(20014))) {
				GetTaskList task = new GetTaskList(this,
						HomePageActivity.this, R.string.btn_back);
				task.execute();
			}
		}
		if (slidingMenu2 != null) {
			slidingMenu2.loadWorkerInfo();
			slidingMenu2.restoreScrollPosition();
			slidingMenu2.restoreMenuVisibility();
		}

		new RefreshTask(this).execute();

		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getName());
		Utils.restartOnPermissionChange(this,
						false);
		IntentFilter intentFilter4 = new IntentFilter(
				HairReceiver.ACTION_UNUSED_K);
		registerReceiver(hairReceiver, intentFilter4);
		// Chooses the task or web view from the cached size each time the screen returns.
		setWebMode(ApiManager.getInstance(getApplication()).getTaskList()
				.size() > 0);

	}

	/**
	 * ApiManager state goes into the bundle before the extras; failures are recorded as crash info
	 * instead of propagating.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			ApiManager.getInstance(this).saveState(outState);
			onSaveExtras(outState);
		} catch (Exception e) {
			Utils.saveCrashInfo(e);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Statistics are uploaded only when the app is no longer in front, not when another of its own
	 * screens covers this one.
	 */
	@Override
	public void onStop() {
		if (!SystemUtil.isAppOnTop(this)) {
			CountStatistics.getInstance(this).uploadStatistics();
		}
		super.onStop();
	}

	private Action<String> expireReadAction = new Action<String>() {
		@Override
		public String compute() throws NdException {
			return null;
		}
	};

	/**
	 * Registered in onResume for the unread-count action and unregistered in onPause.
	 */
	private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Registered in onResume for HairReceiver.ACTION_UNUSED_K and unregistered in onPause.
	 */
	private BroadcastReceiver hairReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Fetches the task list from the server, puts it in the shared cache and shows it: the pager
	 * and tab counts are redrawn, and the web page stands in when the list is empty.
	 */
	static class GetTaskList extends NdTask {
		final HomePageActivity activity;

		GetTaskList(Context context, HomePageActivity activity, int messageResId) {
			super(context, messageResId);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			try {
				// The NdException is returned as the result rather than thrown.
				return ApiManager.getInstance(context).fetchTaskList();
			} catch (NdException e) {
				return e;
			}
		}

		@Override
		protected void onResult(Object result) {
			// The cached list is cleared and refilled in place, so the instance ApiManager hands
			// out holds the fresh tasks and later getTaskList calls see them. The badge is hidden
			// because the shown list now matches the server.
			JsTaskList taskList = ApiManager.getInstance(context).getTaskList();
			taskList.clear();
			taskList.addAll((JsTaskList) result);
			activity.badgeText.setVisibility(View.GONE);
			activity.taskAdapter.setTasks(taskList);
			activity.updateTaskCounts(taskList);
			activity.setWebMode(taskList.size() > 0);
		}
	}

	/**
	 * Checks the server's task list without touching the cache. When it differs in size from the
	 * one shown, the badge tells how many tasks there are now; tapping it runs GetTaskList.
	 */
	static class RefreshTask extends GetTaskList {

		RefreshTask(HomePageActivity activity) {
			super(activity, activity, 0);
		}

		/**
		 * A failed check stays silent; the page keeps what it shows.
		 */
		@Override
		protected void showError(NdException e) {
			e.printStackTrace();
		}

		@Override
		protected void onResult(Object result) {
			// Only sizes are compared, so a changed list of the same length raises no badge. With
			// 3 tasks cached and 5 on the server, the badge shows the count 5, and tapping it runs
			// GetTaskList. Outside VIEW_TASK_PAGE nothing shows.
			int count = ((JsTaskList) result).size();
			if (activity.viewMode == VIEW_TASK_PAGE
					&& count != ApiManager.getInstance(context).getTaskList().size()) {
				activity.badgeText.setText("有" + count + "个任务，点击刷新");
				activity.badgeText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The worker signs in for the day (the argument is the sign type, 1 = sign in). On success the
	 * web home page is reloaded, so it shows the new state.
	 */
	static class SignTask extends NdTask {
		final HomePageActivity activity;

		SignTask(Context context, HomePageActivity activity, int messageResId) {
			super(context, messageResId);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			try {
				ApiManager.getInstance(context).sign((Integer) params[0]);
				return Boolean.TRUE;
			} catch (NdException e) {
				return e;
			}
		}

		@Override
		protected void onResult(Object result) {
			Toast.makeText(context, "签到成功", Toast.LENGTH_SHORT).show();
			// webView is null after onDestroy, hence the check.
			if (activity.webView != null) {
				activity.webView.reload();
			}
		}
	}

	/**
	 * Loads the home page's tip text (e.g. today's counts) into the task page's tip panel; an empty
	 * text hides the panel.
	 */
	static class SetHomeBaseTask extends NdTask {
		final HomePageActivity activity;

		SetHomeBaseTask(Context context, HomePageActivity activity, int messageResId) {
			super(context, messageResId);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			try {
				return ManagerFactory.getCommonManager().getTipText();
			} catch (NdException e) {
				return e;
			}
		}

		@Override
		protected void onResult(Object result) {
			String text = (String) result;
			if (StringUtil.isEmpty(text)) {
				activity.tipPanel.setVisibility(View.GONE);
			} else {
				activity.tipPanel.setVisibility(View.VISIBLE);
				activity.counterText.setText(text);
			}
		}
	}

	/**
	 * A task changed elsewhere ("hair_action_single", e.g. a customer joined a transaction): the
	 * list is fetched at once in the foreground, else on the next resume.
	 */
	static class TaskChangeReceiver extends BroadcastReceiver {
		final HomePageActivity activity;

		TaskChangeReceiver(HomePageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// paused is set in onPause and cleared in onResume, which also consumes needRefresh.
			if (activity.paused) {
				activity.needRefresh = true;
			} else {
				new GetTaskList(activity, activity, 0).execute();
			}
		}
	}

	/**
	 * Scores or account balances changed: the web home page, which shows them, is reloaded.
	 */
	static class TransChangeReceiver extends BroadcastReceiver {
		final HomePageActivity activity;

		TransChangeReceiver(HomePageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (activity.webView != null) {
				activity.webView.reload();
			}
		}
	}

	// 网页Html接收android广播
	static class WebBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// status defaults to 1 when the extra is missing; 1 ends the pull indicator and drops
			// any queued task refresh, and 0 queues a task refresh 5 seconds out.
			if (intent.getAction().equals("com.muroqiu.receive.title")) {
				int status = intent.getIntExtra("status", 1);
				if (status == 1) {
					this.activity.pullRefreshWebView.onRefreshComplete();
					this.activity.cancelRefresh();
				} else if (status == 0) {
					this.activity.scheduleRefresh();
				}
			} else if (intent.getAction().equals("com.muroqiu.receive.data")) {
				String id = intent.getStringExtra("ID");

				String json = intent.getStringExtra("JSON");

				// The ID must pass isCallbackName before it is spliced into a javascript: URL. The
				// JSON extra is parsed and written back out, and if parsing fails the empty object
				// is kept. For ID "onData" and JSON {"a":1}, the page runs
				// javascript:onData({"a":1}); with bad JSON it runs javascript:onData({}).
				if (this.activity.webView != null && com.nd.hairdressing.page.common.WebBroadCastReceiver.isCallbackName(id)) {
					final StringBuffer jscript = new StringBuffer("javascript:");

					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jscript.append(id).append("(").append(jsonObject).append(")");

					LogUtil.logDebug(jscript.toString());

					this.activity.webView.loadUrl(jscript.toString());
				}
			} else if (intent.getAction().equals("com.muroqiu.cache.clear")) {
				String id = intent.getStringExtra("ID");

				if (this.activity.webView != null) {

					this.activity.webView.clearCache(true);

					if (!TextUtils.isEmpty(id) && com.nd.hairdressing.page.common.WebBroadCastReceiver.isCallbackName(id)) {

						final StringBuffer jscript = new StringBuffer("javascript:");
						jscript.append(id).append("(").append(")");
						LogUtil.logDebug(jscript.toString());

						this.activity.webView.loadUrl(jscript.toString());
					}
				}

			} else if (intent.getAction().equals("com.muroqiu.history.clear")) {
				String id = intent.getStringExtra("ID");
				if (this.activity.webView != null) {
					this.activity.webView.clearHistory();
					if (!TextUtils.isEmpty(id) && com.nd.hairdressing.page.common.WebBroadCastReceiver.isCallbackName(id)) {
						final StringBuffer jscript = new StringBuffer("javascript:");
						jscript.append(id).append("(").append(")");
						LogUtil.logDebug(jscript.toString());

						this.activity.webView.loadUrl(jscript.toString());
					}
				}
			}
		}

		WebBroadCastReceiver(HomePageActivity activity) {
			this.activity = activity;
		}

		/**
		 * Set by the constructor above; every branch reaches the page through it.
		 */
		final HomePageActivity activity;
	}

}
