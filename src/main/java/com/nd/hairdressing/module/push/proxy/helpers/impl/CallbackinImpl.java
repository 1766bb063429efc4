package com.nd.hairdressing.module.push.proxy.helpers.impl;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hairdressing.module.push.IMomoCallback;
import com.nd.hairdressing.module.push.proxy.helpers.Callbackin;
import com.nd.hairdressing.module.push.proxy.helpers.CallbackinListener;
import com.nd.hairdressing.module.push.proxy.helpers.types.UserOfApp;
import com.nd.hairdressing.module.push.proxy.parsers.json.SMSPHeaderParser;
import com.nd.hairdressing.module.push.proxy.types.SMSPFrame;
import com.nd.hairdressing.module.push.proxy.types.SMSPHeader;
import com.nd.hairdressing.module.push.proxy.types.SMSPMessageSubmitACK;
import com.nd.hairdressing.module.push.proxy.types.SMSPSubscribeACK;
import com.nd.hairdressing.module.push.utils.ByteConvert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackinImpl implements Callbackin {

    ConcurrentHashMap<String, ArrayList<IMomoCallback>> callbacksByAppKey
            = new ConcurrentHashMap<String, ArrayList<IMomoCallback>>();

    // keyed by subID
    ConcurrentHashMap<String, SMSPSubscribeACK> subAcksBySubId =
            new ConcurrentHashMap<String, SMSPSubscribeACK>();

    ConcurrentHashMap<UserOfApp, JSONObject> autoSubscribes =
            new ConcurrentHashMap<UserOfApp, JSONObject>();

    private int upSeq = 0;

    ConcurrentHashMap<Integer, TaskOnSending> sendingTasks =
            new ConcurrentHashMap<Integer, TaskOnSending>();

    CallbackinListener listener = null;

    public CallbackinImpl(CallbackinListener listener) {
        this.listener = listener;
    }

    private void dispatchCallbacks(String subId, CallbackWorker worker) {
        if (subId != null) {
            if (subAcksBySubId.containsKey(subId)) {
                SMSPSubscribeACK ack = subAcksBySubId.get(subId);
                Log.i("Callbackin", "ack appkey got");
                if (callbacksByAppKey.containsKey(ack.getAppName())) {
                    ArrayList<IMomoCallback> registered = callbacksByAppKey.get(ack.getAppName());
                    ArrayList<IMomoCallback> callbacks;
                    synchronized (registered) {
                        callbacks = new ArrayList<IMomoCallback>(registered);
                    }
                    Log.i("Callbackin", "found callbacks count: " + callbacks.size());
                    worker.onCallbacks(callbacks, ack.getClientId());
                    return;
                }
            }
            worker.onNoCallbacks();
        }
    }

    private void removeAutoSubscribe(String appkey, String token) {
        UserOfApp user = new UserOfApp();
        user.setPackageName(appkey).setAppKey(token);
        autoSubscribes.remove(user);
    }

    @Override
    public SMSPFrame createMessageFrame2(String appKey, String token, String subHeader, String payload,
                                         byte[] content) {
        SMSPFrame Frame = new SMSPFrame();
        try {
            SMSPHeader pack = new SMSPHeaderParser().parseHeader(new JSONObject(subHeader));
            int _upSeq = nextUpSeq();
            pack.setTimeout(_upSeq);
            SMSPSubscribeACK ack = findSubscribe(appKey, token);
            if (ack != null) {
                pack.setTopic(ack.getToken());
            } else {
                Log.w("Callbackin", "createMessageFrame(): no ack found.");
            }
            String header = new SMSPHeaderParser().encodeHeader(pack).toString();
            Frame.setPayload(header.getBytes());
            Frame.setFlags((short) Frame.getPayload().length);
            int offside = 0;

            // layout: payload length (2 bytes), payload, content length (4 bytes), content
            byte[] payloadBytes = payload.getBytes();
            byte[] extra = new byte[payloadBytes.length + 2 + 4 + content.length];
            byte[] payloadLenBytes = ByteConvert.shortToBytes((short) payloadBytes.length);
            System.arraycopy(payloadLenBytes, 0, extra, offside, 2);
            offside += 2;
            System.arraycopy(payloadBytes, 0, extra, offside, payloadBytes.length);
            offside += payloadBytes.length;
            byte[] contentLenBytes = ByteConvert.intToBytes(content.length);
            System.arraycopy(contentLenBytes, 0, extra, offside, 4);
            offside += 4;
            System.arraycopy(content, 0, extra, offside, content.length);
            offside += content.length;
            Frame.setExtra(extra);
            Frame.setLength(extra.length);


            TaskOnSending taskOnSending = new TaskOnSending();
            taskOnSending.setAppKey(appKey).setToken(token).setPayload(payload)
                    .setHeaderJson(header).setBytes(content);
            Log.i("Callbackin", "sending added: " + _upSeq);
            sendingTasks.put(_upSeq, taskOnSending);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Frame;
    }

    @Override
    public String removeSubscribe(String clientId, String appName) {
        String subID = null;
        Log.i("Callbackin", "removing subscribe: " + clientId + " token: " + appName);
        removeAutoSubscribe(clientId, appName);
        if (clientId != null && appName != null) {
            Iterator<Map.Entry<String, SMSPSubscribeACK>> iter = subAcksBySubId.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, SMSPSubscribeACK> entry = iter.next();
                SMSPSubscribeACK ack = entry.getValue();
                Log.i("Callbackin", "subID querying: " + ack.getToken());
                if (clientId.equals(ack.getAppName()) && appName.equals(ack.getClientId())) {
                    subID = ack.getToken();
                    Log.i("Callbackin", "Got subID : " + subID);
                    iter.remove();
                    break;
                }
            }
        }

        return subID;
    }

    @Override
    public JSONArray getAutoSubscribeList() {
        Iterator<Map.Entry<UserOfApp, JSONObject>> iterator = this.autoSubscribes.entrySet().iterator();
        JSONArray autoSubJsonList = new JSONArray();
        while (iterator.hasNext()) {
            Map.Entry<UserOfApp, JSONObject> item = iterator.next();
            try {
                JSONObject jsonObject = item.getValue();
                autoSubJsonList.put(jsonObject);
            } catch (Exception e) {
                Log.e("not json object", "it's not" + e.getMessage());
            }
        }
        return autoSubJsonList;
    }

    @Override
    public void onMessageSendResponse2(final SMSPHeader header, final SMSPMessageSubmitACK ack) {
        try {
            Log.i("Callbackin", "onMessageSendResponse();" + new SMSPHeaderParser().encodeHeader(header).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("Callbackin", "sending received upseq: " + header.getTimeout());

        if (sendingTasks.containsKey(header.getTimeout())) {
            TaskOnSending task = sendingTasks.get(header.getTimeout());
            String subID = header.getTopic();

            if (subID == null || subID.trim().equals("")) {
                Log.i("Callbackin", "no subID found, find with headerSent");
                try {
                    SMSPHeader headerSent = new SMSPHeaderParser().parseHeader(new JSONObject(task.getHeaderJson()));
                    subID = headerSent.getTopic();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.i("Callbackin", "onMessageSendResponse subID is: " + subID);
            dispatchCallbacks(subID, new CallbackWorker() {
                @Override
                public void onNoCallbacks() {
                }

                @Override
                public void onCallbacks(ArrayList<IMomoCallback> callbacks, String token) {
                    TaskOnSending task = sendingTasks.get(header.getTimeout());
                    Log.i("Callbackin", "callbacks.size() is: " + callbacks.size());
                    for (IMomoCallback callback : callbacks) {
                        try {
                            String jsonHeader = task.getHeaderJson();
                            if (!TextUtils.isEmpty(jsonHeader)) {
                                try {
                                    JSONObject headerJSON = new JSONObject(task.getHeaderJson());
                                    if (header.getSendTime() > 0) {
                                        headerJSON.put("timestamp", header.getSendTime());
                                    }
                                    headerJSON.put("token", token);
                                    jsonHeader = headerJSON.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (ack.getStatus() == 200) {
                                callback.onNotify(jsonHeader, task.getBytes());
                            } else {
                                callback.onStatus(jsonHeader, task.getBytes());
                            }
                        } catch (RemoteException e) {
                            Log.e("Callbackin", "callback ack remote exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            Log.i("Callbackin", "no subID found: " + header.getTopic() + " up seq: " + header.getTimeout());
        }
        sendingTasks.remove(header.getTimeout());
    }

    @Override
    public void addSubscribe(SMSPSubscribeACK ack) {
        if (ack != null) {
            Log.i("Callbackin", "adding subscribe: " + ack.getToken());
            if (ack.getToken() != null) {
                subAcksBySubId.putIfAbsent(ack.getToken(), ack);
            } else {
                removeAutoSubscribe(ack.getAppName(), ack.getClientId());
            }
        }
    }

    @Override
    public void addCallback(String appKey, IMomoCallback callback) {
        Log.i("Callbackin", "adding callback: appkey" + appKey + ", " + callback.hashCode());
        ArrayList<IMomoCallback> callbacks = new ArrayList<IMomoCallback>();
        ArrayList<IMomoCallback> callbacks_ = callbacksByAppKey.putIfAbsent(appKey, callbacks);
        if (callbacks_ == null) {
            callbacks_ = callbacks;
        }
        synchronized (callbacks_) {
            if (!callbacks_.contains(callback)) {
                Log.i("Callbackin", "adding callback");
                callbacks_.add(callback);
            }
        }
        Log.i("Callbackin", "added callback: " + callbacks_.size() + "callbacks count: " + callbacksByAppKey.size());
    }

    @Override
    public void onMessage(final String header, final byte[] data) {
        Log.i("Callbackin", "onMessage: " + header);
        try {
            final SMSPHeader smspHeader = new SMSPHeaderParser().parseHeader(new JSONObject(header));
            Log.i("Callbackin", "onMessage subID is: " + smspHeader.getTopic());
            if (smspHeader.getTopic() != null && !"".equals(smspHeader.getTopic())) {
                dispatchCallbacks(smspHeader.getTopic(), new CallbackWorker() {
                    @Override
                    public void onNoCallbacks() {
                    }

                    @Override
                    public void onCallbacks(ArrayList<IMomoCallback> callbacks, String token) {
                        int callbackExcpCount = 0;
                        for (IMomoCallback callback : callbacks) {
                            try {
                                callback.onMessage(new JSONObject(new String(header)).put("token", token).toString(),
                                        data);
                            } catch (Exception e) {
                                ++callbackExcpCount;
                                Log.e("Callbackin", "callback exception: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        if (callbackExcpCount == callbacks.size() && callbackExcpCount > 0) {
                            //callbacks clear automatically
                            Log.w("Callbackin", "all callbacks fail, unsubscribe automatically");
                            SMSPSubscribeACK ack = subAcksBySubId.get(smspHeader.getTopic());
                            try {
                                UserOfApp key = new UserOfApp();
                                key.setPackageName(ack.getAppName());
                                key.setAppKey(ack.getClientId());
                                autoSubscribes.remove(key);
                            } catch (Exception e) {
                                Log.w("Callbackin", "fail to remove from auto subscribe list");
                            }
                            try {
                                callbacksByAppKey.remove(ack.getAppName());
                            } catch (Exception e) {
                                Log.w("Callbackin", "fail to remove callbacks of service.");
                            }
                            try {
                                subAcksBySubId.remove(smspHeader.getTopic());
                            } catch (Exception e) {
                                Log.w("Callbackin", "fail to remove subscribe success info(subIDs)");
                            }
                            if (listener != null) {
                                listener.onSubscribeLost(smspHeader.getTopic());
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restoreAutoSubscribes(JSONArray autoSubJsonList) {
        for (int index = 0; index < autoSubJsonList.length(); index++) {
            try {
                JSONObject jsonObject = autoSubJsonList.getJSONObject(index);
                UserOfApp user = new UserOfApp();
                user.setPackageName(jsonObject.getString("appkey")).setAppKey(jsonObject.getString("token"));
                autoSubscribes.put(user, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized int nextUpSeq() {
        return ++upSeq;
    }

    @Override
    public SMSPSubscribeACK findSubscribe(String clientId, String appName) {

        if (clientId != null && appName != null) {
            Iterator<Map.Entry<String, SMSPSubscribeACK>> iter = subAcksBySubId.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, SMSPSubscribeACK> entry = iter.next();
                SMSPSubscribeACK ack = entry.getValue();
                if (clientId.equals(ack.getAppName()) && appName.equals(ack.getClientId())) {
                    return ack;
                }
            }
        }
        return null;
    }

    @Override
    public void removeCallback(String appKey, IMomoCallback callback) {
        if (callbacksByAppKey.containsKey(appKey)) {
            ArrayList<IMomoCallback> cbs = callbacksByAppKey.get(appKey);
            synchronized (cbs) {
                cbs.remove(callback);
            }
        }
    }
}
