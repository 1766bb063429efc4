package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * Function: 短信提示设置(提交编辑)<br>
 */
public class JSSmsSettingModify implements BaseType {
    private static final long serialVersionUID = -8227494695604753433L;

    /**
     * This class carries only the editable switches plus salon_id, using the same keys as
     * JSSmsSetting. An int switch left unset is sent as 0, which is SMS_OFF, so copy every switch
     * from the current setting before submitting.
     */
    @SerializedName("salon_id")
    private String salonId;
    //会员充值成功是否发送短信到用户
    @SerializedName("enable_vip_recharge")
    private int enableVipRecharge;
    //服务消费成功是否发送短信到用户
    @SerializedName("enable_transaction")
    private int enableTransaction;
    //手机发送类短信开关
    @SerializedName("enable_sms")
    private int enableSms;
    //会员生日是否自动送短信
    @SerializedName("enable_vip_gen")
    private int enableVipGen;
    //是否允许APP中充值， 消费反结算
    @SerializedName("enable_rollback")
    private int enableRollback;

    /**
     * Values are SMS_ON or SMS_OFF from JSSmsSetting.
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

    public String getSalonId() {
        return salonId;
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
     * @param salonId the salonId to set
     */
    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }
}
