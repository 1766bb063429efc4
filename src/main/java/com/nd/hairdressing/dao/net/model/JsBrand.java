package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 品牌
 */
public class JsBrand implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    /** 品牌设置变更通知里的品牌ID */
    @SerializedName("brand_id")
    private String brandId;
    private String name;
    private String logo;
    private JsStory story;
    /** 行业 */
    private JSBaseData industry;
    @SerializedName("communicate_id")
    private String communicateId;
    /** 会员卡支付密码 1:开启 0:关闭 */
    @SerializedName("pay_password")
    private int payPassword;
    @SerializedName("app_type")
    private int appType;

    public String getId() {
        return id;
    }

    public String getBrandId() {
        return brandId;
    }

    /** 品牌自身的ID（id） */
    public String getBrandID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public JsStory getStory() {
        return story;
    }

    public JSBaseData getIndustry() {
        return industry;
    }

    public String getCommunicateId() {
        return communicateId;
    }

    public int getPayPassword() {
        return payPassword;
    }

    public int getAppType() {
        return appType;
    }

    public void setPayPassword(int payPassword) {
        this.payPassword = payPassword;
    }
}
