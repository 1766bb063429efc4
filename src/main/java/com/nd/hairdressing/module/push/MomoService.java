package com.nd.hairdressing.module.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送宿主服务。运行时 getInstance 返回它（未运行时为 null），升级安装等需要 Context 的地方经它启动。
 * envFlag 为应用启动时设置的环境（R.string.env）。
 */
public class MomoService extends Service {

    private static volatile MomoService instance;
    private static volatile String envFlag;

    public static MomoService getInstance() {
        return instance;
    }

    public static void setEnvFlag(String env) {
        envFlag = env;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
