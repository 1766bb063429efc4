package com.nd.hairdressing;

import com.nd.hairdressing.util.ConfigHelper;

/**
 * Robolectric 用的应用（它按 HairApp 的名字找 TestHairApp）：宿主先把应用自己的设置
 * （key_base_url、key_web_url、推送的 push_host/push_port）指向本机的替代服务器，再照常运行 HairApp。
 */
public class TestHairApp extends HairApp {

    static String apiUrl;
    static String webUrl;
    static String pushHost;
    static int pushPort;

    /**
     * Robolectric 在 onCreate 之前就创建清单里的广播接收器（Android 是在广播到达时才创建），
     * 它们的静态字段经 HairApp.getInstance() 取资源，所以应用一接上 Context 就登记自己。
     */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        instance2 = this;
    }

    @Override
    public void onCreate() {
        if (apiUrl != null) {
            ConfigHelper.init(this);
            ConfigHelper.getInstance().putString("key_base_url", apiUrl);
            ConfigHelper.getInstance().putString("key_web_url", webUrl);
            getSharedPreferences("env", MODE_PRIVATE).edit()
                    .putString("push_host", pushHost).putInt("push_port", pushPort).commit();
        } else {
            // 不经宿主、只测一个部件的测试：启动时的崩溃上传记作刚做过（应用 9 秒内只传一次）。
            // 不然那条后台线程会拿测试记下的崩溃去上传，活过几十毫秒的测试，到下一个测试还在跑；
            // 它在那里一出错，应用的崩溃处理就结束整个测试进程
            getSharedPreferences("xxj", MODE_PRIVATE).edit()
                    .putLong("upload_crash_time", System.currentTimeMillis()).commit();
        }
        super.onCreate();
    }
}
