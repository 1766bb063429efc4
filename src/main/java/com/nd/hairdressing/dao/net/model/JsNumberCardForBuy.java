/*
 * Gson-mapped data holder for one card sale: card and record ids, quantity, cash type, amount,
 * bill time, remark, seller, salon, referrer, consumption type, credited workers and an SMS flag.
 * Every member is a plain getter or setter with no checks, so values go out exactly as they were
 * set.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.List;

public class JsNumberCardForBuy implements BaseType {
    private static final long serialVersionUID = -8066857988421287458L;
    
    private String cardId;
    private String id;
    private int num;
    private int cashType;
    private double money;
    /**
     * Mapped to the JSON key bill_time rather than to the field name.
     */
    @SerializedName("bill_time")
    private long billTime;
    private String remark;
    private String eid;

    private String saleWorkerID;                //销售人ID
    private int salonID;                        //销售人分店ID
    /**
     * A long that stays 0 until it is set.
     */
    private long refereeCustomerID;             //会员推荐人
    /**
     * When the object is built through the implicit no-argument constructor, as Gson does, 100301
     * stays unless the JSON or setEtype replaces it.
     */
    private int etype = 100301;         //消费类型，默认100301
    
    /**
     * Mapped to sale_workers and null until set, so callers of getSaleWorkers must handle null.
     */
    @SerializedName("sale_workers")
    private List<JSWorkerForPerformance> saleWorkers;
    
    /**
     * Values meant for sensSms; setSensSms accepts any int without checking it against them.
     */
    public static final int SMS_NOT_SNED = 0;  // 不发送短信
    public static final int SMS_SEND     = 1;  // 发送短信
    /**
     * Sent under the key _send_sms. The int default 0 equals SMS_NOT_SNED, so no SMS is flagged
     * unless the field is set to SMS_SEND.
     */
    @SerializedName("_send_sms")
    private int sensSms;
    
    public long getBillTime() {
        return billTime;
    }

    public String getCardId() {
        return cardId;
    }

    public int getCashType() {
        return cashType;
    }

    public String getEid() {
        return eid;
    }

    public int getEtype() {
        return etype;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public int getNum() {
        return num;
    }

    public long getRefereeCustomerID() {
        return refereeCustomerID;
    }

    public String getRemark() {
        return remark;
    }

    public String getSaleWorkerID() {
        return saleWorkerID;
    }

    public List<JSWorkerForPerformance> getSaleWorkers() {
        return saleWorkers;
    }

    public int getSalonID() {
        return salonID;
    }

    public int getSensSms() {
        return sensSms;
    }

    public void setBillTime(long billTime) {
        this.billTime = billTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRefereeCustomerID(long refereeCustomerID) {
        this.refereeCustomerID = refereeCustomerID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSaleWorkerID(String saleWorkerID) {
        this.saleWorkerID = saleWorkerID;
    }

    public void setSaleWorkers(List<JSWorkerForPerformance> saleWorkers) {
        this.saleWorkers = saleWorkers;
    }

    public void setSalonID(int salonID) {
        this.salonID = salonID;
    }

    public void setSensSms(int sensSms) {
        this.sensSms = sensSms;
    }

}
