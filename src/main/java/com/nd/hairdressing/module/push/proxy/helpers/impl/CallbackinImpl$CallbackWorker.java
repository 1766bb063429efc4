package com.nd.hairdressing.module.push.proxy.helpers.impl;

import com.nd.hairdressing.module.push.IMomoCallback;

import java.util.ArrayList;

interface CallbackWorker {
    public void onCallbacks(ArrayList<IMomoCallback> callbacks, String token);

    public void onNoCallbacks();
}
