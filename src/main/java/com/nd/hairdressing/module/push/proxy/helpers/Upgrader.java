package com.nd.hairdressing.module.push.proxy.helpers;

import com.nd.hairdressing.module.push.proxy.types.SMSPUpgrade;

public interface Upgrader {
    public void onUpgrade(SMSPUpgrade upgrade);
}
