/*
 * Launcher screen that decides where the app goes on start. onCreate initializes ApiManager and
 * binds statusView, then runs startupFlow. startupFlow uploads statistics, makes sure the guide
 * cache file exists, settles the novice-guide flag and then branches. A restored session fetches
 * jobs with GetJobTask. A beta build with a configured store name logs in with LoginTask.
 * Otherwise the guide or the bind-mobile page opens. After login, navigateByStoreCount routes by
 * job count, and showLoginFailedDialog covers accounts that have neither stores nor brands.
 */
package com.nd.hairdressing.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hairdressing.Constants;
import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.common.BindMobileActivity;
import com.nd.hairdressing.page.common.LeadActivity;
import com.nd.hairdressing.page.setting.StoreSelectActivity;
import com.nd.hairdressing.service.CollectionErrorService;
import com.nd.hairdressing.util.ActivityRoutinUtils;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 *
 * 启动页
 * 
 * 
 */
public class LauncherActivity extends BaseFragmentActivity {

	/**
	 * Package-private so the task classes can set status text and click handlers on it. It is
	 * bound in onCreate before startupFlow runs.
	 */
	TextView statusView;

	/**
	 * 流程处理程序
	 */
	private void startupFlow() {
	    // 在启动时发送统计数据
	    CountStatistics.getInstance( this.getApplication() ).uploadStatistics();

		// 创建缓存文件
		this.createCacheFile();

		//判断是否展示新手指导
		if (SubGuideData.hasFlag("first_guide")) {
			// A stored first_guide flag takes priority. The config value is read only when no flag
			// exists yet, and it is then saved so later launches reuse it.
			NoviceGuideUtils.shown = SubGuideData.getFlag("first_guide");
		} else {

			// Defaults to true when the config has no IS_TO_SHOW_GUIDE entry.
			NoviceGuideUtils.shown = ConfigHelper.getInstance().getBoolean("IS_TO_SHOW_GUIDE", true);

			SubGuideData.setFlag("first_guide", NoviceGuideUtils.shown);
		}

		if (ApiManager.getInstance(this).restoreSession()) {
			// 已经登录
			RequestUrl.prepare();
			new LauncherActivity$GetJobTask(this, this, 0).startTask();
		} else {

			// 测试门店处理
			String storeName = getString(R.string.BETA_STORE_NAME);

			// 没有缓存信息，并且目前处于测试渠道，那么改为测试门店
			if (GlobalSetting.betaEnabled && !TextUtils.isEmpty(storeName)) {
				RequestUrl.prepare();
				new LauncherActivity$LoginTask(this, this, 0).startTask(getString(R.string.BETA_STORE_NAME),
						getString(R.string.BETA_STORE_CELLPHONE));
			} else {

				Intent intent = new Intent();
				// Routing reads the config key directly rather than the saved first_guide flag, so
				// the two can differ once the flag has been stored.
				if (ConfigHelper.getInstance().getBoolean("IS_TO_SHOW_GUIDE", true)) {

					intent.setClass(this, LeadActivity.class);

				} else {

					intent.setClass(this, BindMobileActivity.class);
				}

				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Writes a serialized empty HashMap to Constants.guideFilePath only when no file exists there.
	 * An existing file is left untouched, and any error is printed and ignored.
	 */
	private void createCacheFile() {
		final File guiderTagsFile = new File(Constants.guideFilePath);
		if (!guiderTagsFile.exists()) {
			try {
				final ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(guiderTagsFile));
				guiderTagsFile.createNewFile();
				final HashMap<String, String> map = new HashMap<String, String>();
				output.writeObject(map);
				output.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Examples: 0 stores and 0 brands shows the failure dialog. 0 stores and 2 brands opens store
	 * setup. 1 store opens the home page. 4 stores open store selection.
	 */
	final void navigateByStoreCount() {
		int storeCount = 0;
		try {
			storeCount = ApiManager.getInstance(LauncherActivity.this).getJobList(false).size();
		} catch (NdException e) {
			e.printStackTrace();
		}
		int brandNum = ApiManager.getInstance(LauncherActivity.this).getUserInfo().getBrandNum();
		// 判断门店个数，如果只有一个门店就直接跳转到主页，有多个门店跳到选择门店，没有门店则按品牌数弹窗提示或跳转。
		if (storeCount == 0) {
			if (brandNum <= 0) {
				showLoginFailedDialog();
			} else {
				ActivityRoutinUtils.startStoreInfoSupplement(LauncherActivity.this);
			}
		} else {
			Intent intent;
			if (storeCount == 1) {
				intent = new Intent(this, HomePageActivity.class);
			} else {
				intent = new Intent(this, StoreSelectActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			LauncherActivity.this.startActivity(intent);
			LauncherActivity.this.finish();
		}
	}

	/**
	 * 登录失败弹窗提示
	 */
	public void showLoginFailedDialog() {
		NDAlertDialog.Builder dialogBuilder = new NDAlertDialog.Builder(this);
		dialogBuilder.setTitle("登录失败");
		dialogBuilder.setMessage("您的账号不属于任何门店，请联系店长为您设置后再登录。");
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		dialogBuilder.setPositiveButton("注销", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The positive button ends the whole process.
				System.exit(0);
				dialog.dismiss();
			}
		});
		dialogBuilder.setNegativeButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retry runs the restored-session path again with a new GetJobTask.
				new LauncherActivity$GetJobTask(LauncherActivity.this, LauncherActivity.this, 0).startTask();
				dialog.dismiss();
			}
		});

		dialogBuilder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_launcher);

		// Must run before startupFlow, which relies on ApiManager for the session and job list.
		ApiManager.getInstance(LauncherActivity.this).initialize();

		statusView = (TextView) this.findViewById(R.id.textStatus);

		startupFlow();

		// 启动错误收集服务
		Intent serviceIntent = new Intent(this, CollectionErrorService.class);

		// The error collection service is started after startupFlow has chosen the next screen.
		startService(serviceIntent);
	}
}
