/*
 * Holds one staff assignment on a task-sheet service item: the item id, three amounts (standard,
 * VIP and cash), the worker, the post covered and a flag saying whether a worker is appointed.
 * JsServiceWorkerList uses the position string as the key for its lookups and replacements. When
 * one entry replaces another, the list copies the old entry's itemID onto the new one.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 任务单项目里的服务员工信息
 * <p/>
 */
public class JsServiceWorker implements BaseType {


    /**
     * 为服务项目指派了员工
     */
    public static final int APPOINTED_YES = 1;
    /**
     * 没有为服务项目指派员工
     */
    public static final int APPOINTED_NO = 0;
    /**
     * 是否已经指派员工
     */
    private int appointed = APPOINTED_NO;

    public int getAppointed() {
        return this.appointed;
    }

    /**
     * Stores any int unchanged. Only APPOINTED_YES (1) and APPOINTED_NO (0) are defined, and a new
     * instance starts at APPOINTED_NO.
     */
    public void setAppointed(final int appointed) {
        this.appointed = appointed;
    }

    /**
     * The JSON key id fills itemID. Fields without an annotation are matched by their own names
     * under Gson's default naming.
     */
    @SerializedName("id")
    private int itemID;
    private double money;
    @SerializedName("money_vip")
    private double moneyVip;
    @SerializedName("money_cash")
    private double moneyCash;
    private JsWorker worker;
    private String position;

    /**
     * 返回服务项ID
     */
    public int getItemID() {
        return this.itemID;
    }

    public double getMoney() {
        return this.money;
    }

    public double getMoneyCash() {
        return this.moneyCash;
    }

    public double getMoneyVip() {
        return this.moneyVip;
    }

    /**
     * 返回职位（岗位）
     */
    public String getPosition() {
        return this.position;
    }

    public JsWorker getWorker() {
        return this.worker;
    }

    /**
     * JsServiceWorkerList.replaceItemByPosition calls this to carry the old entry's id over to the
     * entry that replaces it.
     */
    public void setItemID(final int itemid) {
        this.itemID = itemid;
    }

    public void setMoney(final double money) {
        this.money = money;
    }

    public void setMoneyCash(final double money) {
        this.moneyCash = money;
    }

    public void setMoneyVip(final double money) {
        this.moneyVip = money;
    }

    /**
     * 指定服务岗位
     */
    public void setPosition(final String position) {
        this.position = position;
    }

    public void setWorker(final JsWorker worker) {
        this.worker = worker;
    }
}
