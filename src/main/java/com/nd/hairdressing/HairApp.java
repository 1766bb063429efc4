package com.nd.hairdressing;

import android.app.Activity;
import android.content.Context;

import com.nd.hairdressing.common.base.BaseApp;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.envsetting.GlobalSettingFactory;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.crash.HairErrorHandler;
import com.nd.hairdressing.module.push.MomoService;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the Application for the app. Its onCreate sets up the shared state in a fixed order:
 * the context first, then ConfigHelper, preferences, ApiManager, the URLs, envSetting, the SDK log
 * and debug flags, the chat session, the umeng switch, RequestUrl and crash reporting. Screens
 * register themselves through addActivity, so finishAllActivities can close every one of them. The
 * instance also records foreground and restarting flags for other code to read.
 */
public class HairApp extends BaseApp {

    /**
     * Assigned at the very start of onCreate, before super.onCreate, so BaseApp and everything
     * later in onCreate can read it.
     */
    private static Context appContext;

    /**
     * Created on the first getThreadPool call as a fixed pool of five threads. It is a separate
     * pool from BaseExecutor.executor.
     */
    private static ExecutorService threadPool = null;

    /**
     * Holds the registered activities. Finished entries are pruned each time a new activity is
     * added.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    private boolean appVisibleFlag = true;

    private boolean foreground = false;

    private boolean restarting = false;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The application context, under the name older callers use for it.
     */
    public static Context initImageLoader() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        HairApp.appContext = appContext;
    }

    public static ExecutorService getThreadPool() {
        if (HairApp.threadPool == null) {
            HairApp.threadPool = Executors.newFixedThreadPool(5);
        }
        return HairApp.threadPool;
    }

    /**
     * Stays null until onCreate reaches its assignment, so getInstance returns null before that
     * point.
     */
    static HairApp instance2 = null;

    public static HairApp getInstance() {
        return instance2;
    }

    /**
     * Reads GlobalSetting.envSetting, so it must run after GlobalSettingFactory.create() has set
     * it.
     */
    private void initSdkConfig() {
        LogUtil.level = GlobalSetting.envSetting.getEnvType();
        LogUtil.logInfo("ConfigSet:LOG_LEVEL = " + GlobalSetting.envSetting.getEnvType());
        LogUtil.logInfo("ConfigSet:UPGRADE_IS_BETA = " + GlobalSetting.envSetting.isDebugMode());
        GlobalSetting.betaEnabled = GlobalSetting.envSetting.isTestMode();
    }

    public void addActivity(Activity activity) {
        // Removes entries through the iterator so the list can be changed while it is walked
        // without a ConcurrentModificationException.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }
    /**
     * 设置crash上报
     */
    public void reportStartup() {
        String userId = "";
        // Without OAuth info the crash handler gets an empty string. With it, the handler gets the
        // token type string.
        if (ApiManager.get(getAppContext()).getOAuthInfo() != null) {
            userId = ApiManager.get(getAppContext()).getOAuthInfo().getTokenType();
        }
        HairErrorHandler.getInstance().setUploadUrl(RequestUrl.crashUploadUrl);
        HairErrorHandler.getInstance().init(instance2, userId, 1002, SystemUtil.getMetaData(instance2,"UMENG_CHANNEL"), null);
    }

    public boolean isForeground() {
        return this.foreground;
    }

    /**
     * Catches and drops any exception from finish(), so one failing activity does not stop the
     * rest. The list itself is not cleared.
     */
    public void finishAllActivities() {
        for (Activity activity : this.activities) {
            try {
                activity.finish();
            } catch (Exception e) {
            }
        }
    }

    public boolean isRestarting()
    {
        return this.restarting;
    }

    @Override
    public void onCreate() {
        setAppContext(this.getApplicationContext());
        super.onCreate();


        MomoService.setEnvFlag(getResources().getString(R.string.env));
        GlobalSetting.initDisplayMetrics(appContext);
        // ConfigHelper must be initialized before loadPreferences and the
        // ConfigHelper.getInstance() calls below.
        ConfigHelper.init(appContext);
        GlobalSetting.loadPreferences();
        instance2 = this;
        ApiManager.get(this);
        //重置滚动到最顶端
        ConfigHelper.getInstance().putInt(ConfigHelper.MENU_SCROLL_X,0);
        ConfigHelper.getInstance().putInt(ConfigHelper.MENU_SCROLL_Y,0);

        // 加载baseurl
        GlobalSetting.baseUrl = ConfigHelper.getInstance().getString("key_base_url");
        // 加载weburl
        GlobalSetting.webUrl = ConfigHelper.getInstance().getString("key_web_url");
        // envSetting must exist before initSdkConfig, setDebugMode and the umeng fallback, which
        // all read it.
        GlobalSetting.envSetting = GlobalSettingFactory.create();
        initSdkConfig();
        MobclickAgent.updateOnlineConfig(appContext);
        MobclickAgent.setDebugMode(GlobalSetting.envSetting.isDebugMode());
        // 设置用户信息
        JsOAuthInfo oAuthInfo = ApiManager.get(HairApp.this).getOAuthInfo();
        if (oAuthInfo != null) {
            ApiManager.get(HairApp.this).initChatSession(oAuthInfo);
        }
        // 获取上次umeng开关
        GlobalSetting.umengSwitch = ConfigHelper.getInstance().getInt("key_umeng_switch", -1);
        // A stored value of -1 means no switch was saved, so the default comes from the
        // environment: 1 in release mode, 0 otherwise.
        if (GlobalSetting.umengSwitch == -1) {
            GlobalSetting.umengSwitch = GlobalSetting.envSetting.isReleaseMode() ? 1 : 0;
        }
        // Runs before reportStartup, which reads RequestUrl.crashUploadUrl.
        RequestUrl.init();
        reportStartup();

        try {
            // Forces the AsyncTask class to load and initialize here, on the thread that runs
            // onCreate.
            Class.forName("android.os.AsyncTask");
          } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on a device this release may
        // never run.
        ApiManager.get(this).release();
        super.onTerminate();
    }

}
