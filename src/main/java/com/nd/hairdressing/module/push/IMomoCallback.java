package com.nd.hairdressing.module.push;

import android.os.RemoteException;

/**
 * 推送客户端的回调：header 为帧头 JSON（已加上订阅的 token），body 为消息体。
 * onMessage 收到下发消息，onNotify 发送成功，onStatus 发送失败。
 */
public interface IMomoCallback {

    public void onMessage(String header, byte[] body) throws RemoteException;

    public void onNotify(String header, byte[] body) throws RemoteException;

    public void onStatus(String header, byte[] body) throws RemoteException;
}
