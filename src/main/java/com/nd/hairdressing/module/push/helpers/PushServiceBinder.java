package com.nd.hairdressing.module.push.helpers;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.module.push.IMomoCallback;
import com.nd.hairdressing.module.push.MomoService;
import com.nd.hairdressing.module.push.proxy.PushProxy;

import org.json.JSONArray;

/**
 * 应用一侧的推送入口：initInstance 启动推送宿主服务 MomoService，回调、订阅与发送交给它的 PushProxy。
 * 服务尚未起来时这些调用被丢弃；服务起来后广播 ACTION_SERVICE_START，客户端据此重新加回调并订阅。
 */
public class PushServiceBinder {

    private static volatile PushServiceBinder instance;

    final String appId;

    private PushServiceBinder(String appId) {
        this.appId = appId;
    }

    public static PushServiceBinder initInstance(Context context, String appId) {
        if (instance == null) {
            instance = new PushServiceBinder(appId);
        }
        if (MomoService.getInstance() == null) {
            context.startService(new Intent(context, MomoService.class));
        }
        return instance;
    }

    /**
     * initInstance 之前为 null。
     */
    public static PushServiceBinder getInstance() {
        return instance;
    }

    private PushProxy proxy() {
        MomoService service = MomoService.getInstance();
        return service == null ? null : service.getProxy();
    }

    public void addCallback(IMomoCallback callback) {
        PushProxy proxy = proxy();
        if (proxy != null) {
            proxy.subscribe(callback, appId);
        }
    }

    public void removeCallback(IMomoCallback callback) {
        PushProxy proxy = proxy();
        if (proxy != null) {
            proxy.unsubscribe(callback, appId);
        }
    }

    public void subscribe(JSONArray subscribes) {
        PushProxy proxy = proxy();
        if (proxy != null) {
            proxy.subscribeArray(subscribes);
        }
    }

    public void unsubscribe(JSONArray subscribes) {
        PushProxy proxy = proxy();
        if (proxy != null) {
            proxy.unsubscribeArray(subscribes);
        }
    }

    /**
     * meta 为帧头 JSON，routing 为路由 JSON（{"id":[接收者..]}），content 为消息体。
     */
    public void publish(String appKey, String token, String meta, String routing, byte[] content) {
        PushProxy proxy = proxy();
        if (proxy != null) {
            proxy.publishMessage(appKey, token, meta, routing, content);
        }
    }
}
