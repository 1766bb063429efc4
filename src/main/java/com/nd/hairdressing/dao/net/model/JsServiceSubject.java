/*
 * One service line pairing a JsSubject with its price and discounts, identified by an item id.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsServiceSubject implements BaseType {

    /**
     * id, 区分相同组合套餐
     */
    @SerializedName("id")
    private String     itemID = "";
    /**
     * Read from the key service, not subject.
     */
    @SerializedName("service")
    private JsSubject  subject;

    private JsPrice    price;
    private ArrayList<JsDiscount> discounts;

    public ArrayList<JsDiscount> getDiscounts() {
        return discounts;
    }

    /**
     * The id starts as the empty string, not null. Until JSON or setItemID supplies a value,
     * JsServiceSubjectList.removeLocalItems treats the entry as local and drops it.
     */
    public String getItemID() {
        return itemID;
    }

    public JsPrice getPrice() {
        return price;
    }

    public JsSubject getSubject() {
        return subject;
    }
    
    public void setDiscounts(ArrayList<JsDiscount> discounts) {
        this.discounts = discounts;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setPrice(JsPrice price) {
        this.price = price;
    }

    public void setSubject(JsSubject subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        // Discounts are not included in this text.
        return "JsServiceSubject [itemID=" + itemID + ", subject=" + subject
               + ", price=" + price + "]";
    }

}
