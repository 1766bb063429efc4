package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店系统配置：短信开关、会员卡与优惠券的类型、执行岗位
 */
public class JsSystemConfig implements BaseType {
    private static final long serialVersionUID = 1L;

    private JsSms sms = new JsSms();
    @SerializedName("vip_kind")
    private JsCommonKind vipKind = new JsCommonKind();
    @SerializedName("coupon_kind")
    private JsCommonKind couponKind = new JsCommonKind();
    @SerializedName("execute_positions")
    private List<JsExecutePosition> executePostions = new ArrayList<JsExecutePosition>();

    /** 短信设置，show 为各类短信的开关 */
    public static class JsSms implements BaseType {
        private static final long serialVersionUID = 1L;

        private JSSmsSetting show = new JSSmsSetting();

        public JSSmsSetting getShow() {
            return show;
        }
    }

    /** 一类(会员卡或优惠券)中可用的类型和已设置的类型 */
    public static class JsCommonKind implements BaseType {
        private static final long serialVersionUID = 1L;

        @SerializedName("usable_types")
        private List<JsCommonType> usableTypes = new ArrayList<JsCommonType>();
        @SerializedName("has_set_types")
        private List<JsCommonType> hasSetTypes = new ArrayList<JsCommonType>();

        public List<JsCommonType> getUsableTypes() {
            return usableTypes;
        }

        public List<JsCommonType> getHasSetTypes() {
            return hasSetTypes;
        }
    }

    public static class JsCommonType implements BaseType {
        private static final long serialVersionUID = 1L;

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** 执行岗位，依次为主做、助理、技师 */
    public static class JsExecutePosition implements BaseType {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public JsSms getSms() {
        return sms;
    }

    public JsCommonKind getVipKind() {
        return vipKind;
    }

    public JsCommonKind getCouponKind() {
        return couponKind;
    }

    public List<JsExecutePosition> getExecutePostions() {
        return executePostions;
    }
}
