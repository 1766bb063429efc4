/*
 * One consumable product line inside a combination, holding the product, a count and a price, with
 * an id that the field note says separates otherwise identical lines.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsServiceProduct implements BaseType {

    private static final long serialVersionUID = -3219842316160224994L;

    /**
     * id, 区分相同组合套餐
     */
    @SerializedName("id")
    private String            itemID;
    /**
     * Mapped from the key production rather than product, so JSON that uses product leaves this
     * null.
     */
    @SerializedName("production")
    private JsProduct         product;
    /**
     * 数量
     */
    private long              num;
    /**
     * A JsPrice object rather than a number, and null when the JSON has no price key.
     */
    private JsPrice           price;

    public String getItemID() {
        return itemID;
    }

    /**
     * A long count with no lower bound; setNum accepts zero or negative values.
     */
    public long getNum() {
        return num;
    }

    public JsPrice getPrice() {
        return price;
    }

    public JsProduct getProduct() {
        return product;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPrice(JsPrice price) {
        this.price = price;
    }

    public void setProduct(JsProduct product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return "JsServiceProduct [itemID=" + itemID + ", product=" + product
               + ", num=" + num + ", price=" + price + "]";
    }

}
