package com.nd.hairdressing.module.push.proxy.helpers;

import com.nd.hairdressing.module.push.IMomoCallback;
import com.nd.hairdressing.module.push.proxy.types.SMSPFrame;
import com.nd.hairdressing.module.push.proxy.types.SMSPHeader;
import com.nd.hairdressing.module.push.proxy.types.SMSPMessageSubmitACK;
import com.nd.hairdressing.module.push.proxy.types.SMSPSubscribeACK;

import org.json.JSONArray;

public interface Callbackin {

    public void addCallback(String appKey, IMomoCallback callback);

    public void removeCallback(String appKey, IMomoCallback callback);

    public void onMessage(String header, byte[] data);

    public void onMessageSendResponse2(SMSPHeader header, SMSPMessageSubmitACK ack);

    public void addSubscribe(SMSPSubscribeACK ack);

    public String removeSubscribe(String appKey, String token);

    public int nextUpSeq();

    public SMSPSubscribeACK findSubscribe(String appKey, String token);

    public SMSPFrame createMessageFrame2(String appKey, String token, String header, String payload,
                                         byte[] extra);

    public JSONArray getAutoSubscribeList();

    public void restoreAutoSubscribes(JSONArray autoSubscribes);
}
