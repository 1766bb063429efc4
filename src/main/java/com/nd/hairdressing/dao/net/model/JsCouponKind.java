/*
 * Describes a coupon kind whose JSON keys are mapped through Gson @SerializedName. It holds
 * validity times, worth, minimum spend, salons, minimum and accumulation service lists and a
 * production list, plus int fields type, status, edit and delete for which the public constants
 * give named values. getTypeBarName and getTypeName turn type into a Chinese label; getTypeName
 * also puts the first accumulation service name in front, and getWorthTypeName builds on
 * getTypeName. JsCoupon reads type and both accumulation lists from its kind to build its own
 * labels.
 */
package com.nd.hairdressing.dao.net.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class JsCouponKind implements BaseType {

    private static final long serialVersionUID = 3175744836388125152L;

    public static final int CONSUME_TYPE_SERVICE = 1;

    public static final int CONSUME_TYPE_PRODUCT = 2;
    /**
     * Read from accumulation_productions; getTypeName in this class never uses it, but
     * JsCoupon.getTypeName falls back to its first entry when there are no accumulation services.
     */
    @SerializedName("accumulation_productions")
    private ArrayList<JsAccumulationProduct> accumulationProductions;

    public ArrayList<JsAccumulationProduct> getAccumulationProductions() {
        return accumulationProductions;
    }

    public void setAccumulationProductions(ArrayList<JsAccumulationProduct> accumulationProductions) {
        this.accumulationProductions = accumulationProductions;
        Log.e("this.production", this.accumulationProductions + "= = = = ");
    }

    /**
     * The type codes are the distinct values 1, 2, 4 and 8, but type holds a single code and the
     * switches below compare it for equality only.
     */
    public static final int TYPE_FREE = 1; // 免费券

    public static final int TYPE_VOUCHER = 2; // 代金券

    public static final int TYPE_SERVICE_VOUCHER = 4; // 项目代金券

    public static final int TYPE_EXPERIENCE = 8; // 体验券

    /**
     * 生效状态：1-生效中
     */
    public static final int STATUS_WORK = 1;

    /**
     * 停用状态：0-停用
     */
    public static final int STATUS_DISABLE = 0;

    /**
     * 关闭状态：-1-关闭
     */
    public static final int STATUS_OFF = -1;

    /**
     * 删除：-2-删除
     */
    public static final int STATUS_DELETE = -2;

    /**
     * 编辑权限：1-不能编辑
     */
    public static final int EDIT_DISABLE = 1;

    /**
     * 编辑权限：2-允许编辑全部
     */
    public static final int EDIT_ALL = 2;

    /**
     * 编辑权限：3-允许生效时间和使用状态
     */
    public static final int EDIT_VALIDITY_AND_STATUS = 3;

    /**
     * 编辑权限：4-允许描述和使用状态
     */
    public static final int EDIT_DESC_AND_STATUS = 4;

    /**
     * 删除权限：1-不允许删除
     */
    public static final int DELETE_DISABLE = 1;

    /**
     * 删除权限：2-允许删除
     */
    public static final int DELETE_ENABLE = 2;

    private String id;// '券种id',

    private String name;// '券种名称',

    @SerializedName("start_time")
    private long startTime;// '开始时间',

    @SerializedName("end_time")
    private long endTime;// '结束时间',

    @SerializedName("create_time")
    private long createTime;// '创建时间',

    private String remark;// '备注',

    private int status;// '券种状态，0：停用，-1：关闭，1：生效， -2删除',

    private int sequence;// '排序号',

    private int type;// '券种类型，1：免费券，2：代金券，4：项目代金券，8：体验券',

    private double worth;// '折合现金',

    @SerializedName("minimum_consumption")
    private double minimumConsumption;// '最低消费额',

    private ArrayList<JsSalon> salons;// 门店

    @SerializedName("minimum_services")
    private ArrayList<JsService> minimumServices;// 最低消费项目

    @SerializedName("accumulation_services")
    private ArrayList<JsAccumulationService> accumulationServices;// 累计项目

    @SerializedName("consume_type")
    private int consumeType;// 消费区域 1：service消费区，2：production消费区
    private int edit;

    private int delete;

    private int usable;

    /**
     * Returns the live field, not a copy; it is null when neither JSON nor the setter supplied a
     * list, which is why callers check for null before size().
     */
    public List<JsAccumulationService> getAccumulationServices() {
        return accumulationServices;
    }

    public int getConsumeType() {
        return consumeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDelete() {
        return delete;
    }

    public int getEdit() {
        return edit;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public double getMinimumConsumption() {
        return minimumConsumption;
    }

    public List<JsService> getMinimumServices() {
        return minimumServices;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public List<JsSalon> getSalons() {
        return salons;
    }

    public int getSequence() {
        return sequence;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps type to its label alone; 2 and any value other than 1, 4 or 8, including 0 for an unset
     * type, fall to the default 代金券.
     */
    public String getTypeBarName() {
        String type = "";
        switch (this.type) {
            case TYPE_FREE:
                type = "免费券";
                break;
            case TYPE_SERVICE_VOUCHER:
                type = "项目代金券";
                break;
            case TYPE_EXPERIENCE:
                type = "体验券";
                break;
            default:
                type = "代金券";
                break;
        }
        return type;
    }

    /**
     * Unlike JsCoupon.getTypeName, this puts the first accumulation service name in front for
     * every type, TYPE_SERVICE_VOUCHER included, and never falls back to productions. For example,
     * type 1 with first service X gives X免费券.
     */
    public String getTypeName() {
        String type = "";
        switch (this.type) {
            case TYPE_FREE:
                type = "免费券";
                break;
            case TYPE_SERVICE_VOUCHER:
                type = "项目代金券";
                break;
            case TYPE_EXPERIENCE:
                type = "体验券";
                break;
            default:
                type = "代金券";
                break;
        }
        // 拼接上项目名称
        if (accumulationServices != null && accumulationServices.size() > 0) {
            type = accumulationServices.get(0).getName() + type;
        }
        return type;
    }

    public int getUsable() {
        return usable;
    }

    public double getWorth() {
        return worth;
    }

    /**
     * Joins Utils.formatMoney(worth), 元 and getTypeName(), so the text carries the service-name
     * prefix too; type 2 with no services gives the formatted worth followed by 元代金券.
     */
    public String getWorthTypeName() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Utils.formatMoney(getWorth())).append("元").append(this.getTypeName());
        return buffer.toString();
    }

    public void setAccumulationServices(ArrayList<JsAccumulationService> accumulationServices) {
        this.accumulationServices = accumulationServices;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinimumConsumption(double minimumConsumption) {
        this.minimumConsumption = minimumConsumption;
    }

    public void setMinimumServices(ArrayList<JsService> minimumServices) {
        this.minimumServices = minimumServices;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalons(ArrayList<JsSalon> salons) {
        this.salons = salons;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public void setWorth(double worth) {
        this.worth = worth;
    }

    /**
     * Lists fields up to usable; consumeType, edit, delete and accumulationProductions do not
     * appear in the text.
     */
    @Override
    public String toString() {
        return "JsCouponKind [id=" + id + ", name=" + name + ", startTime="
                + startTime + ", endTime=" + endTime + ", createTime="
                + createTime + ", remark=" + remark + ", status=" + status
                + ", sequence=" + sequence + ", type=" + type + ", worth="
                + worth + ", minimumConsumption=" + minimumConsumption
                + ", salons=" + salons + ", minimumServices=" + minimumServices
                + ", accumulationServices=" + accumulationServices
                + ", usable=" + usable + "]";
    }

}
