package com.nd.hairdressing.module.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.hairdressing.module.push.proxy.PushProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送宿主服务。运行时 getInstance 返回它（未运行时为 null），升级安装等需要 Context 的地方经它启动。
 * envFlag 为应用启动时设置的环境（R.string.env），按它选推送服务器；环境设置（偏好 "env"，与 push_env
 * 同处）里的 push_host / push_port 优先，用来指向替代服务器。
 * 创建时建 PushProxy 并在后台线程连上服务器，随后广播 ACTION_SERVICE_START，客户端据此加回调并订阅；
 * 发送时找不到订阅则广播 MSG_NO_CALLBACK。
 */
public class MomoService extends Service {

    public static final String ACTION_SERVICE_START = "com.nd.hairdressing.modular.push.service.ACTION_SERVICE_START";
    public static final String MSG_NO_CALLBACK = "com.nd.hairdressing.MSG_NO_CALLBACK";
    static final int PUSH_PORT = 8000;

    private static volatile MomoService instance;
    private static volatile String envFlag;

    private PushProxy proxy;

    public static MomoService getInstance() {
        return instance;
    }

    public static void setEnvFlag(String env) {
        envFlag = env;
    }

    public PushProxy getProxy() {
        return proxy;
    }

    /**
     * 各环境的推送服务器，环境号同 GlobalSettingFactory：0 正式，3 开发，其余为仿真。
     */
    static String getPushHost(SharedPreferences env) {
        String host = env.getString("push_host", null);
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        if ("0".equals(envFlag)) {
            return "push.salon.example";
        } else if ("3".equals(envFlag)) {
            return "push.dev.salon.example";
        }
        return "push.simulate.salon.example";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        proxy = new PushProxy();
        proxy.setNoCallbackListener(new PushProxy.OnNoCallbackListener() {
            @Override
            public void onNoCallback() {
                sendBroadcast(new Intent(MSG_NO_CALLBACK));
            }
        });
        SharedPreferences env = getSharedPreferences("env", Context.MODE_PRIVATE);
        final String host = getPushHost(env);
        final int port = env.getInt("push_port", PUSH_PORT);
        final JSONObject initParams = new JSONObject();
        try {
            initParams.put("heartbeat", 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 连接在后台线程；与 PushProxy 的重连同锁，不会同时开两条连接
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (proxy) {
                    proxy.openSocket(host, port, initParams);
                }
            }
        }).start();
        instance = this;
        sendBroadcast(new Intent(ACTION_SERVICE_START));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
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
