/*
 * Pairs a member card with the time it was last used (JSON key latest_use_time). It keeps a fixed
 * reference to the owning JsTask passed to its constructor.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsTask$JsTaskCustomerVip implements BaseType {
    final JsTask owner;

    public JsTask$JsTaskCustomerVip(final JsTask owner) {
        this.owner = owner;
    }

    @SerializedName("latest_use_time")
    private long latestUseTime;

    private JsCard vip;

    public long getLatestUseTime() {
        return this.latestUseTime;
    }

    public JsCard getVip() {
        return this.vip;
    }

    public void setLatestUseTime(final long latestUseTime) {
        this.latestUseTime = latestUseTime;
    }

    public void setVip(final JsCard vip) {
        this.vip = vip;
    }
}
