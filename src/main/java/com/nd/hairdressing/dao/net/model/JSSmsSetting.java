package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * Function: 短信提示设置<br>
 */
public class JSSmsSetting implements BaseType {
    private static final long serialVersionUID = 7996155415125400590L;
    /**
     * Values for the int enable* switches. A missing key reads as 0, which equals SMS_OFF, and any
     * value other than 0 or 1 matches neither constant.
     */
    public static final int SMS_ON = 1;
    public static final int SMS_OFF = 0;

    // 会所编号
    @SerializedName("salon_id")
    private String salonId;
    // 会员充值成功是否发送短信到用户
    @SerializedName("enable_vip_recharge")
    private int enableVipRecharge;
    // 服务消费成功是否发送短信到用户
    @SerializedName("enable_transaction")
    private int enableTransaction;
    // 本月发送成功次数
    @SerializedName("num_success")
    private int numSuccess;
    // 手机发送类短信开关
    @SerializedName("enable_sms")
    private int enableSms;
    // 会员生日是否自动送短信
    @SerializedName("enable_vip_gen")
    private int enableVipGen;
    //是否允许APP中充值， 消费反结算
    @SerializedName("enable_rollback")
    private int enableRollback;
    // 最后一次发送时间
    @SerializedName("last_send_time")
    private long lastSendTime;
    // 本月发送总次数
    @SerializedName("num_send")
    private int numSend;
    // 产生时间
    @SerializedName("create_time")
    private long createTime;
    // 最后一次更新时间
    @SerializedName("update_time")
    private long updateTime;
    // 最后一次更新员工编号
    @SerializedName("update_worker_id")
    private long updateWorkerId;

    /**
     * Times are returned exactly as received; unlike JSInvoicingOrder, this class does no
     * seconds-to-milliseconds conversion.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * enable_rollback and the other switch keys are shared with JSSmsSettingModify, so a key
     * change must be made in both classes.
     */
    public int getEnableRollback() {
        return enableRollback;
    }

    public int getEnableSms() {
        return enableSms;
    }

    public int getEnableTransaction() {
        return enableTransaction;
    }

    public int getEnableVipGen() {
        return enableVipGen;
    }

    public int getEnableVipRecharge() {
        return enableVipRecharge;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public int getNumSend() {
        return numSend;
    }

    public int getNumSuccess() {
        return numSuccess;
    }

    public String getSalonId() {
        return salonId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUpdateWorkerId() {
        return updateWorkerId;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @param enableRollback the enableRollback to set
     */
    public void setEnableRollback(int enableRollback) {
        this.enableRollback = enableRollback;
    }

    /**
     * @param enableSms the enableSms to set
     */
    public void setEnableSms(int enableSms) {
        this.enableSms = enableSms;
    }

    /**
     * @param enableTransaction the enableTransaction to set
     */
    public void setEnableTransaction(int enableTransaction) {
        this.enableTransaction = enableTransaction;
    }

    /**
     * @param enableVipGen the enableVipGen to set
     */
    public void setEnableVipGen(int enableVipGen) {
        this.enableVipGen = enableVipGen;
    }

    /**
     * @param enableVipRecharge the enableVipRecharge to set
     */
    public void setEnableVipRecharge(int enableVipRecharge) {
        this.enableVipRecharge = enableVipRecharge;
    }

    /**
     * @param lastSendTime the lastSendTime to set
     */
    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    /**
     * @param numSend the numSend to set
     */
    public void setNumSend(int numSend) {
        this.numSend = numSend;
    }

    /**
     * @param numSuccess the numSuccess to set
     */
    public void setNumSuccess(int numSuccess) {
        this.numSuccess = numSuccess;
    }

    /**
     * @param salonId the salonId to set
     */
    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    /**
     * @param updateTime the updateTime to set
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @param updateWorkerId the updateWorkerId to set
     */
    public void setUpdateWorkerId(long updateWorkerId) {
        this.updateWorkerId = updateWorkerId;
    }
}
