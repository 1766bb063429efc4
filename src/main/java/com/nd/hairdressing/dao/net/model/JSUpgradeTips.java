package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * Function: 服务过期说明<br>
 */
public class JSUpgradeTips implements BaseType {
    /**
     * These are int constants, so they can only be compared with appType; the type field is a
     * String.
     */
    public static final int TYPE_DW = 0;
    public static final int TYPE_YX = 1;

    private static final long serialVersionUID = -2712356864512642914L;

    @SerializedName("app_type")
    private int appType;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("is_forever")
    private boolean isForever;
    @SerializedName("is_renew")
    private boolean isRenew;
    private String tip;
    private String type;

    public int getAppType() {
        return appType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTip() {
        return tip;
    }

    public String getType() {
        return type;
    }

    public boolean isForever() {
        return isForever;
    }

    public boolean isRenew() {
        return isRenew;
    }

    /**
     * @param appType the appType to set
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @param isForever the isForever to set
     */
    public void setForever(boolean isForever) {
        // The setters are named setForever and setRenew, but the keys is_forever and is_renew bind
        // to the fields, not to the method names.
        this.isForever = isForever;
    }

    /**
     * @param isRenew the isRenew to set
     */
    public void setRenew(boolean isRenew) {
        this.isRenew = isRenew;
    }

    /**
     * @param tip the tip to set
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }
}
