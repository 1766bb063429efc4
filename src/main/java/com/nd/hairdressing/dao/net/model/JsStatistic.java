/*
 * Carries a member's last-visit and reminder data: the last consumption time, the highest spend,
 * the service and product names from the last visit, and a nested Remind with birthday and
 * VIP-year notes. Two methods turn this data into display text. getLastConsumption joins the
 * services and then the products. getRemindString puts the birthday before the VIP-year line.
 */
package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 会员最后一次来宾信息和消费提醒信息
 *
 */
public class JsStatistic implements BaseType {

    private static final long serialVersionUID = -4746072519678668503L;

    /**
     * 最后消费时间
     */
    @SerializedName("last_consumption_time")
    private String lastConsumptionTime;

    /**
     * 历史最高消费额
     */
    @SerializedName("max_consumption")
    private double maxConsumption;

    /**
     * 产品项目列表
     */
    private ArrayList<String> productions;

    /**
     * 消费提醒
     */
    private Remind remind;

    /**
     * 服务项目列表
     */
    private ArrayList<String> services;

    /**
     * 获取最后消费的服务和产品
     */
    public String getLastConsumption() {
        // Services come first, then products, joined by the separator 、 followed by a space.
        // Either list may be null and is then skipped.
        final StringBuffer services = new StringBuffer();
        if (this.services != null) {
            for (int i = 0; i < this.services.size(); i++) {
                // The check i < size - 1 leaves out the separator after the last element.
                services.append(this.services.get(i));
                if (i < this.services.size() - 1) {
                    services.append("、 ");
                }
            }
        }
        if (this.productions != null) {
            // A separator goes between the two groups only when both contribute text. For example,
            // services [A, B] with products [C] give A、 B、 C, while no services with products [C]
            // give just C.
            if (services.length() > 0 && this.productions.size() > 0) {
                services.append("、 ");
            }
            for (int i = 0; i < this.productions.size(); i++) {
                services.append(this.productions.get(i));
                if (i < this.productions.size() - 1) {
                    services.append("、 ");
                }
            }
        }
        return services.toString();
    }

    public String getLastConsumptionTime() {
        return this.lastConsumptionTime;
    }

    public double getMaxConsumption() {
        return this.maxConsumption;
    }

    public ArrayList<String> getProductions() {
        return this.productions;
    }

    public Remind getRemind() {
        return this.remind;
    }

    /**
     * 转义消费提醒
     */
    public String getRemindString() {
        final StringBuffer remind = new StringBuffer();
        if (this.remind != null) {
            remind.append(this.remind.getBirthday());
            // TextUtils.isEmpty treats null and the empty string alike, so the CRLF and the
            // VIP-year text are added only when there is text to show. A null remind yields an
            // empty string.
            if (!TextUtils.isEmpty(this.remind.getVipYear())) {
                remind.append("\r\n");
                remind.append(this.remind.getVipYear());
            }
        }
        return remind.toString();
    }

    public ArrayList<String> getServices() {
        return this.services;
    }

    public void setLastConsumptionTime(final String lastConsumptionTime) {
        this.lastConsumptionTime = lastConsumptionTime;
    }

    public void setMaxConsumption(final double maxConsumption) {
        this.maxConsumption = maxConsumption;
    }

    public void setProductions(final ArrayList<String> productions) {
        this.productions = productions;
    }

    public void setRemind(final Remind remind) {
        this.remind = remind;
    }

    public void setServices(final ArrayList<String> services) {
        this.services = services;
    }

    /**
     * 消费提醒
     *
     */
    public static class Remind implements BaseType {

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
}
