/*
 * Gson-mapped price entry holding an id, a discount, a price discount, a creation time and a
 * JsCardType under vipkind.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsPriceItem implements BaseType {
    
    private static final long serialVersionUID = 8075021102397731492L;
    private String id;
    private double discount;
    private JsCardType vipkind;
    /**
     * Read from price_discount and create_time. discount and priceDiscount are separate values
     * with no conversion between them.
     */
    @SerializedName("price_discount")
    private double priceDiscount;
    @SerializedName("create_time")
    private long createTime;
    public long getCreateTime() {
        return createTime;
    }
    public double getDiscount() {
        return discount;
    }
    public String getId() {
        return id;
    }
    public double getPriceDiscount() {
        return priceDiscount;
    }
    
    public JsCardType getVipkind() {
        return vipkind;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setDiscount(double discount) {
        this.discount = discount;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setPriceDiscount(double priceDiscount) {
        this.priceDiscount = priceDiscount;
    }
    public void setVipkind(JsCardType vipkind) {
        this.vipkind = vipkind;
    }
    
    @Override
    public String toString() {
        // Labels priceDiscount as price_discount to match its JSON key; vipkind prints through
        // JsCardType's own toString.
        return "PriceItem [id=" + id + ", discount=" + discount + ", vipkind=" + vipkind + ", price_discount="
                + priceDiscount + ", createTime=" + createTime + "]";
    }
    
}
