package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

/**
 * Function: 进销存主页<br>
 */
public class JSInvoicingHome implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;
    @SerializedName("new_messages")
    private int newMessages;  //未读信息数

    /**
     * Every count defaults to 0 when its key is missing, which looks the same as a real zero.
     */
    private int goodsNum;   //总的产品总数

    private int num;    //产品种类数

    private int untreated;  //待出/入库产品数

    private int stockNum; //库存数

    private int supplierNum;    //供应商数

    @SerializedName("short_num")
    private int shortNum;   //已经缺货种类

    /**
     * The key is today_amount while the field is todaySum. A double holds amounts such as 0.1 only
     * approximately, so round before display or comparison.
     */
    @SerializedName("today_amount")
    private double todaySum;    //当天销售总金额

    @SerializedName("today_num")
    private int todayNum;       //当天入库数

    /**
     * month_amount binds to monthSum, the same pairing as todaySum.
     */
    @SerializedName("month_amount")
    private double monthSum;    //当月销售总金额

    @SerializedName("month_num")
    private int monthNum;   //当月入库数

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public double getMonthSum() {
        return monthSum;
    }

    public int getNewMessages() {
        return newMessages;
    }

    public int getNum() {
        return num;
    }

    public int getShortNum() {
        return shortNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public int getSupplierNum() {
        return supplierNum;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public double getTodaySum() {
        return todaySum;
    }

    public int getUntreated() {
        return untreated;
    }

    /**
     * @param goodsNum the goodsNum to set
     */
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * @param monthNum the monthNum to set
     */
    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    /**
     * @param monthSum the monthSum to set
     */
    public void setMonthSum(double monthSum) {
        this.monthSum = monthSum;
    }

    /**
     * @param newMessages the newMessages to set
     */
    public void setNewMessages(int newMessages) {
        this.newMessages = newMessages;
    }

    /**
     * @param num the num to set
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * @param shortNum the shortNum to set
     */
    public void setShortNum(int shortNum) {
        this.shortNum = shortNum;
    }

    /**
     * @param stockNum the stockNum to set
     */
    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * @param supplierNum the supplierNum to set
     */
    public void setSupplierNum(int supplierNum) {
        this.supplierNum = supplierNum;
    }

    /**
     * @param todayNum the todayNum to set
     */
    public void setTodayNum(int todayNum) {
        this.todayNum = todayNum;
    }

    /**
     * @param todaySum the todaySum to set
     */
    public void setTodaySum(double todaySum) {
        this.todaySum = todaySum;
    }

    /**
     * @param untreated the untreated to set
     */
    public void setUntreated(int untreated) {
        this.untreated = untreated;
    }
}
