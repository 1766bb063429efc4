/*
 * Carries a user's profile as decoded by Gson: identity, display names, avatar, sex, a birth date
 * stored both as a string and as year, month and day parts, a lunar flag, brand, salon and work
 * ids, latest record times and record counts. Every member is a plain getter or setter with no
 * derived values, so callers read fields exactly as the JSON gave them. Sex is an int code, and
 * its display labels are kept as constants here.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsUserInfo implements BaseType {

    /**
     * Sex codes and labels come in pairs: SEX_MALE 1 with SEX_NAME_MALE, SEX_FEMALE 2 with
     * SEX_NAME_FEMALE, and SEX_UNKONW 0 with SEX_NAME_UNKONW. No method here maps one to the
     * other, so callers do that themselves.
     */
    public static final int SEX_FEMALE = 2;
    public static final String SEX_NAME_FEMALE = "女";
    public static final String SEX_NAME_MALE = "男";
    public static final String SEX_NAME_UNKONW = "保密";
    public static final int SEX_MALE = 1;
    public static final int SEX_UNKONW = 0;
    private String avatar;
    /**
     * The birth date exists twice, as this string and as the three int parts below. Nothing here
     * keeps them in step, so setting one leaves the other unchanged.
     */
    private String birth;
    private int birthDay;
    private int birthMonth;
    private int birthYear;
    private int brandId;
    /**
     * Annotated fields take their values from the snake_case JSON keys named in the annotations. A
     * key missing from the JSON leaves the Java default, which is 0 for these numbers.
     */
    @SerializedName("consumptionrecord_latest_time")
    private long consumptionRecordLatestTime;
    @SerializedName("hairrecord_latest_time")
    private long hairRecordLatestTime;
    private String id;
    /**
     * Kept as the raw int from the JSON. No constant here says which value means lunar.
     */
    private int isLunar;

    private String name;
    private String nickName;
    private int salonId;
    @SerializedName("salonrecord_num")
    private int salonRecordNum;

    /**
     * Starts at SEX_UNKONW (0), which is also what remains when the JSON has no sex key.
     */
    private int sex = 0;

    private int showYear;

    @SerializedName("stylistrecord_num")
    private int stylistRecordNum;

    private int workId;

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public int getBrandId() {
        return brandId;
    }

    public long getConsumptionRecordLatestTime() {
        return consumptionRecordLatestTime;
    }

    public long getHairRecordLatestTime() {
        return hairRecordLatestTime;
    }

    public String getId() {
        return id;
    }

    public int getIsLunar() {
        return isLunar;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSalonId() {
        return salonId;
    }

    public int getSalonRecordNum() {
        return salonRecordNum;
    }

    public int getSex() {
        return sex;
    }

    public int getShowYear() {
        return showYear;
    }

    public int getStylistRecordNum() {
        return stylistRecordNum;
    }

    public int getWorkId() {
        return workId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setConsumptionRecordLatestTime(long consumptionRecordLatestTime) {
        this.consumptionRecordLatestTime = consumptionRecordLatestTime;
    }

    public void setHairRecordLatestTime(long hairRecordLatestTime) {
        this.hairRecordLatestTime = hairRecordLatestTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLunar(int isLunar) {
        this.isLunar = isLunar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSalonId(int salonId) {
        this.salonId = salonId;
    }

    public void setSalonRecordNum(int salonRecordNum) {
        this.salonRecordNum = salonRecordNum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowYear(int showYear) {
        this.showYear = showYear;
    }

    public void setStylistRecordNum(int stylistRecordNum) {
        this.stylistRecordNum = stylistRecordNum;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

}
