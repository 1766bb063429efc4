/*
 * A salon record read from JSON, holding identity, coordinates, address parts, contact data and a
 * set of int feature switches. Fields marked with SerializedName map to snake_case keys, and other
 * fields are matched by their own names under Gson's default naming. Several fields are public and
 * also have getters and setters, so they can be changed either way. givenEnable is the only switch
 * with a boolean view; the other switches are returned as raw ints.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

public class JsSalon implements BaseType {
    private static final long serialVersionUID = 3038264517660656139L;

    /**
     * id, serialNum and name are public, so code can set them without the setters; getId,
     * getSerialNum and getName just return them.
     */
    public String id;// 理发店id
    public String serialNum;// 序列号
    public String name;// 理发店名字

    /**
     * Private doubles that stay 0.0 when the JSON leaves them out, so a salon without coordinates
     * reads as 0.0, 0.0. setLatitude and setLongitude store any value without a range check.
     */
    private double latitude;// 纬度
    private double longitude;// 经度
    public String coordinateType;// 坐标类型

    /**
     * 省、自治区、直辖市
     */
    public String prov;
    /**
     * 州、区、县、市辖区
     */
    public String area;
    /**
     * 城市、自治州、旗、盟
     */
    public String city;
    /**
     * 街道
     */
    public String street;
    /**
     * 门牌号
     */
    public String doorplate;

    /**
     * 详细地址
     */
    public String detailAddr;

    /**
     * 总部地址
     */
    public String headquarters;
    /**
     * 联系人名字
     */
    @SerializedName("contact_name")
    public String contactName;
    /**
     * 联系人电话
     */
    @SerializedName("contact_tel")
    public String contactTel;
    /**
     * 其他介绍
     */
    public String desc;

    /**
     * 营业开始时间
     */
    @SerializedName("open_time")
    private long openTime;

    /**
     * 是否纸质版的
     */
    @SerializedName("paper_sheet")
    public int paperSheet;

    /**
     * 是否可签到
     */
    @SerializedName("enable_sign")
    public int enableSign;

    /**
     * 是否有水印功能
     */
    @SerializedName("enable_waterbrand")
    public int enable_waterbrand;

    /**
     * 可否使用限时优惠
     */
    @SerializedName("enable_total_bargain")
    private int enableTotalBargain;

    /**
     * 可否使用单品优惠
     */
    @SerializedName("enable_single_bargain")
    private int enableSingleBargain;

    /**
     * 提成是否可以按项目维度设置
     */
    @SerializedName("enable_royalty_distinct")
    private int enableRoyaltyDistinct;

    /**
     * 赠送卡券是否可以按授课老师设置
     */
    @SerializedName("enable_coupon_royalty")
    private int enableCouponRoyalty;

    /**
     * 赠送卡券是否有VIP卡限制
     */
    @SerializedName("enable_coupon_vip")
    private int enableCouponVip;

    /**
     * Read from the key enable_due and returned unchanged by getEnableDue; nothing here interprets
     * its value.
     */
    @SerializedName("enable_due")
    private int enableDue;

    /**
     * 是否可以赠送
     */
    @SerializedName("enable_given")
    private int      givenEnable;

    /**
     * Public and mutable; setImgs stores the given list itself, so it may be null or be changed by
     * whoever passed it in.
     */
    public ArrayList<JsImage> imgs;

    /**
     * 沙龙通讯id
     */
    @SerializedName("communicate_id")
    private String               communicateId;

    /**
     * Kept separately from id, and read from the key salon_id; the code here never relates the
     * two.
     */
    @SerializedName("salon_id")
    private String               salonId;

    /**
     * 积分类型，0 为不记会员积分
     */
    @SerializedName("score_type")
    private int scoreType;


    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCommunicateId() {
        return communicateId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public int getEnableCouponRoyalty() {
        return enableCouponRoyalty;
    }

    public int getEnableCouponVip() {
        return enableCouponVip;
    }

    public int getEnableDue() {
        return enableDue;
    }

    public int getEnableRoyaltyDistinct() {
        return enableRoyaltyDistinct;
    }

    /**
     * enableSign, paperSheet and enable_waterbrand are public ints, so direct writes bypass their
     * setters; the getters return whatever was last stored.
     */
    public int getEnableSign() {
        return enableSign;
    }

    public int getEnableSingleBargain() {
        return enableSingleBargain;
    }

    /**
     * Like the other switch getters this returns the raw int; only givenEnable has a helper that
     * maps it to true or false.
     */
    public int getEnableTotalBargain() {
        return enableTotalBargain;
    }

    public int getEnable_waterbrand() {
        return enable_waterbrand;
    }

    public int getGivenEnable() {
        return givenEnable;
    }

    public String getHeadquarters() {
        return headquarters;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, typed as List, so callers can change it; the result is null
     * if the JSON had no imgs key.
     */
    public List<JsImage> getImgs() {
        return imgs;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw long from the key open_time, returned with no conversion.
     */
    public long getOpenTime() {
        return openTime;
    }

    public int getPaperSheet() {
        return paperSheet;
    }

    public String getProv() {
        return prov;
    }

    public String getSalonId() {
        return salonId;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Only the value 1 counts as enabled; 0, 2 or a negative code all give false.
     */
    public boolean isGivenEnalbe() {
        return givenEnable == 1;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommunicateId(String communicateId) {
        this.communicateId = communicateId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public void setEnableCouponRoyalty(int enableCouponRoyalty) {
        this.enableCouponRoyalty = enableCouponRoyalty;
    }

    public void setEnableCouponVip(int enableCouponVip) {
        this.enableCouponVip = enableCouponVip;
    }

    public void setEnableDue(int enableDue) {
        this.enableDue = enableDue;
    }

    public void setEnableRoyaltyDistinct(int enableRoyaltyDistinct) {
        this.enableRoyaltyDistinct = enableRoyaltyDistinct;
    }

    public void setEnableSign(int enableSign) {
        this.enableSign = enableSign;
    }

    public void setEnableSingleBargain(int enableSingleBargain) {
        this.enableSingleBargain = enableSingleBargain;
    }

    public void setEnableTotalBargain(int enableTotalBargain) {
        this.enableTotalBargain = enableTotalBargain;
    }

    public void setEnable_waterbrand(int enable_waterbrand) {
        this.enable_waterbrand = enable_waterbrand;
    }

    public void setGivenEnable(int givenEnable) {
        this.givenEnable = givenEnable;
    }

    public void setHeadquarters(String headquarters) {
        this.headquarters = headquarters;
    }

    /**
     * Overwrites the public id field with no check for null or empty.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show through
     * getImgs.
     */
    public void setImgs(ArrayList<JsImage> imgs) {
        this.imgs = imgs;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setPaperSheet(int paperSheet) {
        this.paperSheet = paperSheet;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        // Leaves out the coordinates, open time, the bargain, royalty, coupon, due, given and
        // score switches, communicateId and salonId. Labels use the JSON key names for
        // paper_sheet, enable_sign, contact_name and contact_tel, and imgs prints through the
        // list's own toString.
        return "JsSalon [id=" + id + ", serialNum=" + serialNum + ", name="
               + name + ", prov=" + prov + ", area=" + area + ", city=" + city
               + ", street=" + street + ", doorplate=" + doorplate
               + ", detailAddr=" + detailAddr + ", headquarters=" + headquarters
               + ", coordinateType=" + coordinateType + ", paper_sheet="
               + paperSheet + ", enable_sign=" + enableSign
               + ", enable_waterbrand=" + enable_waterbrand + ", contact_name="
               + contactName + ", contact_tel=" + contactTel + ", desc=" + desc
               + ", imgs=" + imgs + "]";
    }
}
