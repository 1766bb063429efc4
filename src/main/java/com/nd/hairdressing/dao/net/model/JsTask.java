/*
 * The full task sheet: a JsTask$JSTaskBasic header plus the customer, service and product combos,
 * VIP items, price, payment, coupons, reservation, awards, first workers and hairstyle photo,
 * mostly mapped from JSON keys. The constructor builds the header with this task as its owner. It
 * also creates empty holders for the customer, both combo lists, the VIP items, the reservation
 * and the awards. Price, payment, coupons, taskWorkers, the hairstyle photo and the customer_vip
 * cards stay null until set. Custom Java serialization writes the service and product combo lists
 * after the default fields and rebuilds them as fresh list objects when reading back.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务单
 * <p/>
 */
public class JsTask implements BaseType {
    private static final long serialVersionUID = -7910746187094162179L;
    /**
     * 奖赠
     */
    public static final int DISPLAY_TYPE_COUPON = 0x02;
    /**
     * 手工输入
     */
    public static final int DISPLAY_TYPE_MANUL = 0x00;
    /**
     * 预约
     */
    public static final int DISPLAY_TYPE_RESERVE = 0x01;
    /**
     * 未发短信
     */
    public static final int SMS_NOT_SEND = 0;
    /**
     * 发送短信
     */
    public static final int SMS_SEND = 1;
    /**
     * 已经结算
     */
    public static final int STATUS_ACCOUNT = 2;

    /**
     * 已经归档
     */
    public static final int STATUS_ARCHIVE = 3;
    /**
     * 已完成
     */
    public static final int STATUS_COMPLETE = 1;
    /**
     * 作废，没有实收
     */
    public static final int STATUS_REPEAL = -1;
    /**
     * 作业中，实收为0
     */
    public static final int STATUS_WORKFLOW = 0;
    /**
     * 挂单，只生成任务单
     */
    public static final int TYPE_ACCOUNT = 0x02;
    /**
     * 开单，生成任务单和结算单
     */
    public static final int TYPE_PAY = 0x01;
    /**
     * 预约单
     */
    public static final int TYPE_ROOT = 0x00;
    /**
     * Header fields live in a separate object, so ids, status, type and timestamps are read
     * through getBasic(). toString dereferences this field, so it must not be null when toString
     * runs.
     */
    private JsTask$JSTaskBasic basic;
    private JsCustomer customer;// 客户信息
    /***********************
     * 基础字段 **********************
     */
    @SerializedName("servicecombos")
    private JsServicecomboList servicecomboList;// 项目组合
    @SerializedName("productioncombos")
    private JsProductcomboList productcomboList;// 产品组合
    @SerializedName("vipitems")
    private ArrayList<JsVipItem> vipItems;// 投资

    private JsPrice price;// 价格
    private JsPayment payment;// 付款方式

    private String payCard;// 支付方式为会员卡支付时的卡id

    private String payPwd;// 扣款密码

    private ArrayList<JsCouponItem> couponitems;

    private JSReservationInfo reservationInfo;// 预约信息

    private ArrayList<JSAward> awardList;// 奖励信息
    /**
     * Holds SMS_SEND (1) or SMS_NOT_SEND (0). Its JSON key starts with an underscore.
     */
    @SerializedName("_send_sms")
    private int sendSms;

    /**
     * Filled from first_workeritems as a plain List, unlike the JsServiceWorkerList held by each
     * service combo.
     */
    @SerializedName("first_workeritems")
    private List<JsServiceWorker> taskWorkers; // 第一员工
    @SerializedName("hairstyle_photo")
    private JsHairstylePhoto hairstylePhoto;// 发型照片信息

    /**
     * Read from the customer_vip JSON key. It is null until set, because the constructor does not
     * create it.
     */
    @SerializedName("customer_vip")
    private List<JsCard> cardNotMemberList; // 会员信息

    private double given;

    public JsTask() {
        // The header receives this task as its owner. Its constructor only stores the reference
        // and sets the status to STATUS_WORKFLOW.
        this.basic = new JsTask$JSTaskBasic(this);
        this.customer = new JsCustomer();
        this.servicecomboList = new JsServicecomboList();
        this.productcomboList = new JsProductcomboList();
        this.vipItems = new ArrayList<>();
        this.reservationInfo = new JSReservationInfo();
        this.awardList = new ArrayList<>();
    }

    private void readObject(final ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        // Reading must follow exactly the order in which writeObject wrote: default fields first,
        // then the service combo list, then the product combo list.
        in.defaultReadObject(); // 先读默认序列化的字段
        // 再以列表类型重建项目组合和产品组合
        this.servicecomboList = new JsServicecomboList();
        // Each list arrives as its ArrayList subclass, so the cast holds, and its entries are
        // copied into a new instance. Each JsServicecombo inside restores its own two lists the
        // same way.
        this.servicecomboList.addAll((ArrayList<JsServicecombo>) in.readObject());
        this.productcomboList = new JsProductcomboList();
        this.productcomboList.addAll((ArrayList<JsProductcombo>) in.readObject());
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject(); // 先写默认序列化的字段
        out.writeObject(this.servicecomboList);
        out.writeObject(this.productcomboList);
    }

    public ArrayList<JSAward> getAwardList() {
        return this.awardList;
    }

    /**
     * 返回基础字段
     */
    public JsTask$JSTaskBasic getBasic() {
        return this.basic;
    }

    public List<JsCard> getCardNotMemberList() {
        return this.cardNotMemberList;
    }

    public List<JsCouponItem> getCouponitems() {
        return this.couponitems;
    }

    /**
     * 返回客户信息
     */
    public JsCustomer getCustomer() {
        return this.customer;
    }

    public double getGiven() {
        return this.given;
    }

    public JsHairstylePhoto getHairstylePhoto() {
        return this.hairstylePhoto;
    }

    public String getPayCard() {
        return this.payCard;
    }

    /**
     * getPayCardID and getPayCard read the same field, and setPayCardID and setPayCard write it.
     * Either pair gives the same result.
     */
    public String getPayCardID() {
        return this.payCard;
    }

    public String getPayPwd() {
        return this.payPwd;
    }

    /**
     * 返回付款方式
     */
    public JsPayment getPayment() {
        return this.payment;
    }

    public JsPrice getPrice() {
        return this.price;
    }

    /**
     * 返回产品组合
     */
    public JsProductcomboList getProductcomboList() {
        return this.productcomboList;
    }

    /**
     * 返回预约信息
     */
    public JSReservationInfo getReservationInfo() {
        return this.reservationInfo;
    }

    public int getSendSms() {
        return this.sendSms;
    }

    /**
     * 返回项目组合
     */
    public JsServicecomboList getServicecomboList() {
        return this.servicecomboList;
    }

    public List<JsServiceWorker> getTaskWorkers() {
        return this.taskWorkers;
    }

    public List<JsVipItem> getVipItems() {
        return this.vipItems;
    }

    /**
     * Unlike the combo setters, this setter and the other plain setters replace the reference. A
     * null is stored as is, and earlier references keep the old list.
     */
    public void setAwardList(final ArrayList<JSAward> awardList) {
        this.awardList = awardList;
    }

    /**
     * Replacing the header does not update its owner field, which still points to the task passed
     * when the header was built.
     */
    public void setBasic(final JsTask$JSTaskBasic basic) {
        this.basic = basic;
    }

    public void setCardNotMemberList(final List<JsCard> vip) {
        this.cardNotMemberList = vip;
    }

    public void setCouponitems(final ArrayList<JsCouponItem> couponitems) {
        this.couponitems = couponitems;
    }

    /**
     * 设置客户信息
     */
    public void setCustomer(final JsCustomer customer) {
        this.customer = customer;
    }

    public void setGiven(final double given) {
        this.given = given;
    }

    public void setHairstylePhoto(final JsHairstylePhoto hairstylePhoto) {
        this.hairstylePhoto = hairstylePhoto;
    }

    public void setPayCard(final String payCard) {
        this.payCard = payCard;
    }

    public void setPayCardID(final String id) {
        this.payCard = id;
    }

    public void setPayPwd(final String payPwd) {
        this.payPwd = payPwd;
    }

    /**
     * 设置收款方式
     */
    public void setPayment(final JsPayment payment) {
        this.payment = payment;
    }

    public void setPrice(final JsPrice price) {
        this.price = price;
    }

    public void setProductcomboList(final JsProductcomboList products) {
        // The list is cleared and refilled rather than replaced, so a reference obtained from
        // getProductcomboList sees the new contents. A null argument leaves the list empty, and
        // passing that same reference back in also empties it.
        this.productcomboList.clear();
        if (products != null) {
            this.productcomboList.addAll(products);
        }
    }

    public void setReservationInfo(final JSReservationInfo reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    public void setSendSms(final int sendSms) {
        this.sendSms = sendSms;
    }

    /**
     * Follows the same clear-then-copy rule as setProductcomboList: the existing list object is
     * kept, and a null argument leaves it empty.
     */
    public void setServicecomboList(final JsServicecomboList servicecombos) {
        this.servicecomboList.clear();
        if (servicecombos != null) {
            this.servicecomboList.addAll(servicecombos);
        }
    }

    public void setTaskWorkers(final List<JsServiceWorker> worker) {
        this.taskWorkers = worker;
    }

    public void setVipItems(final ArrayList<JsVipItem> items) {
        this.vipItems = items;
    }

    @Override
    public String toString() {
        // When a payment password is set, it is printed as ******, otherwise as null, so the
        // password itself never appears in the text.
        return "JsTask [id=" + this.basic.getId() + ", code=" + this.basic.getCode()
                + ", runNo=" + this.basic.getRunNo() + ", customer="
                + this.customer + ", servicecomboList=" + this.servicecomboList
                + ", productcomboList=" + this.productcomboList + ", vipItems="
                + this.vipItems + ", status=" + this.basic.getStatus() + ", type="
                + this.basic.getType() + ", price=" + this.price + ", payment="
                + this.payment + ", payCard=" + this.payCard + ", payPwd="
                + (this.payPwd == null ? null : "******") + ", paper_sheet=" + this.basic.getPaperSheet() + ", remark="
                + this.basic.getRemark() + ", couponitems=" + this.couponitems
                + ", createTime=" + this.basic.getCreateTime() + "]";
    }

}
