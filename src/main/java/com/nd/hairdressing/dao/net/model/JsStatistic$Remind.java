package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 消费提醒
 *
 */
public class JsStatistic$Remind implements BaseType {

    private static final long serialVersionUID = 8749403426820437384L;

    /**
     * 生日信息
     */
    private String birthday;

    /**
     * VIP年限提醒
     */
    @SerializedName("vip_year")
    private String vipYear;

    public String getBirthday() {
        return this.birthday;
    }

    /**
     * Read from JSON key vip_year. JsStatistic.getRemindString shows it on its own line only when
     * it is non-empty.
     */
    public String getVipYear() {
        return this.vipYear;
    }

    public void setBirthday(final String birthday) {
        this.birthday = birthday;
    }

    public void setVipYear(final String vipYear) {
        this.vipYear = vipYear;
    }
}
