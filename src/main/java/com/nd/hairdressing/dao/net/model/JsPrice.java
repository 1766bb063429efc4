/*
 * Gson-mapped price summary: total, payable, bargain and discount amounts, plus a nested reason
 * read from the key reason. The amounts are stored as given; nothing here computes payable from
 * the others.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsPrice implements BaseType {

    private double total;
    private double payable;

    private double bargain;
    private double discount;

    /**
     * Starts non-null because toString dereferences it. Unlike the payment reason, its type has no
     * default and stays null until set.
     */
    @SerializedName("reason")
    private PriceReson reson = new PriceReson();

    public double getBargain() {
        return bargain;
    }

    public double getDiscount() {
        return discount;
    }

    public double getPayable() {
        return payable;
    }

    public PriceReson getReson() {
        return reson;
    }

    public double getTotal() {
        return total;
    }

    public void setBargain(double bargain) {
        this.bargain = bargain;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public void setReson(PriceReson reson) {
        this.reson = reson;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints getReasonType as it is, so a missing type shows as null.
        return "Price [total=" + total + ", payable=" + payable + ", bargain="
                + bargain + ", discount=" + discount + ", reasonDesc="
                + reson.getReasonDesc() + ", reasonType="
                + reson.getReasonType() + "]";
    }

    /**
     * An inner, non-static class, so outside code can only create it through an enclosing JsPrice
     * instance.
     */
    public class PriceReson implements BaseType
    {

        @SerializedName("desc")
        private String reasonDesc;

        @SerializedName("type")
        private String reasonType;

        public PriceReson()
        {
            super();
        }

        public String getReasonDesc()
        {
            return reasonDesc;
        }

        public String getReasonType()
        {
            return reasonType;
        }

        public void setReasonDesc(String reasonDesc)
        {
            this.reasonDesc = reasonDesc;
        }

        public void setReasonType(String reasonType)
        {
            this.reasonType = reasonType;
        }

    }

}
