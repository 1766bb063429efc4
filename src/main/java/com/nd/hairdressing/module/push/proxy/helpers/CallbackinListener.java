package com.nd.hairdressing.module.push.proxy.helpers;

public interface CallbackinListener {

    public void onSubscribeLost(String topic);

}
