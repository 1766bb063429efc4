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
    private JsAchievement achievement = new JsAchievement();
    private JsCustomerConfig customer = new JsCustomerConfig();
    /** "1" 时顾客资料显示发型信息 */
    @SerializedName("face_worker")
    private String faceWorker;
    /** 1: 充值时可填赠送金额 */
    @SerializedName("given_enable")
    private int givenEnable;

    /** 业绩设置：开卡、充值的业绩提成比例 */
    public static class JsAchievement implements BaseType {
        private static final long serialVersionUID = 1L;

        private JsGenerate generate = new JsGenerate();

        public JsGenerate getGenerate() {
            return generate;
        }
    }

    public static class JsGenerate implements BaseType {
        private static final long serialVersionUID = 1L;

        @SerializedName("vip_gen")
        private int vipGen;
        @SerializedName("vip_recharge")
        private int vipRecharge;

        public int getVipGen() {
            return vipGen;
        }

        public int getVipRecharge() {
            return vipRecharge;
        }
    }

    /** 顾客资料设置，show 为各栏的显示开关（0 隐藏） */
    public static class JsCustomerConfig implements BaseType {
        private static final long serialVersionUID = 1L;

        private JsCustomerShow show = new JsCustomerShow();

        public JsCustomerShow getShow() {
            return show;
        }
    }

    public static class JsCustomerShow implements BaseType {
        private static final long serialVersionUID = 1L;

        @SerializedName("lastest_consumrecord")
        private int lastestConsumrecord;
        private int profile;
        @SerializedName("hair_info")
        private int hairInfo;
        @SerializedName("assign_worker")
        private int assignWorker;
        @SerializedName("vip_card")
        private int vipCard;
        private int coupon;
        private int desc;

        public int getLastestConsumrecord() {
            return lastestConsumrecord;
        }

        public int getProfile() {
            return profile;
        }

        public int getHairInfo() {
            return hairInfo;
        }

        public int getAssignWorker() {
            return assignWorker;
        }

        public int getVipCard() {
            return vipCard;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getDesc() {
            return desc;
        }
    }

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
    public static class JsExecutePosition extends JSBaseData {
        private static final long serialVersionUID = 1L;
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

    public JsAchievement getAchievement() {
        return achievement;
    }

    public JsCustomerConfig getCustomer() {
        return customer;
    }

    public String getFaceWorker() {
        return faceWorker;
    }

    public boolean isGivenEnalbe() {
        return givenEnable == 1;
    }
}
