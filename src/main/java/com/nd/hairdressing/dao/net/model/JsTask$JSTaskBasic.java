/*
 * Holds the header fields of a task sheet: ids, run, serial and paper-sheet numbers, remark, type,
 * status, version and several timestamps, most mapped to snake_case JSON keys. A JsTask creates
 * one in its constructor and passes itself as the owner. JsTask.toString and JsTaskList read the
 * id, status and other values through the getters here. The status values are the JsTask.STATUS_*
 * constants, from -1 to 3.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsTask$JSTaskBasic implements BaseType {

    /**
     * Back-reference to the JsTask passed to the constructor, fixed once it is set.
     */
    final JsTask owner;

    public JsTask$JSTaskBasic(final JsTask owner) {
        this.owner = owner;
        // A new header starts in STATUS_WORKFLOW (0), the in-progress state, until setStatus
        // changes it.
        this.status = JsTask.STATUS_WORKFLOW;
    }

    /**
     * accountkeeping_id and stub_id are separate keys that fill separate fields, although both
     * carry the sub-order-id label.
     */
    @SerializedName("accountkeeping_id")
    private long accountKeepingId; // 子单号id
    /**
     * 结算时间
     */
    @SerializedName("cash_real_time")
    private long cashRealTime;
    private String code;

    /**
     * 订单创建时间
     */
    @SerializedName("create_time")
    private long createTime;

    /**
     * 展示id
     */
    @SerializedName("display_id")
    private long displayId;

    /**
     * 展示id的类型，见 JsTask.DISPLAY_TYPE_*
     */
    @SerializedName("display_type")
    private int displayType;
    /**
     * The string id is what JsTaskList matches on and what JsTask.toString prints.
     */
    private String id;// id
    /**
     * 顾客单号
     */
    @SerializedName("paper_sheet")
    private String paperSheet;

    private String remark;// 单据备注

    @SerializedName("run_num")
    private String runNo;// 单号

    @SerializedName("serial_num")
    private String serialNum;

    /**
     * 结算时间
     */
    @SerializedName("settle_time")
    private long settleTime;

    /**
     * 子单号id
     */
    @SerializedName("stub_id")
    private long stubId;

    /**
     * 单据的类型,{0：预约, 1 现金开单， 2 账务开单}
     */
    private int type;

    /**
     * 版本号
     */
    private long version;
    /**
     * Status values follow JsTask.STATUS_*: -1 voided, 0 in progress, 1 complete, 2 settled, 3
     * archived.
     */
    private int status;// 单据状态

    /**
     * 返回子单号id
     */
    public long getAccountKeepingId() {
        return this.accountKeepingId;
    }

    public long getCashRealTime() {
        return this.cashRealTime;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * 返回创建时间
     */
    public long getCreateTime() {
        return this.createTime;
    }

    public long getDisplayId() {
        return this.displayId;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public String getId() {
        return this.id;
    }

    /**
     * 返回顾客单号
     */
    public String getPaperSheet() {
        return this.paperSheet;
    }

    /**
     * 返回订单备注
     */
    public String getRemark() {
        return this.remark;
    }

    public String getRunNo() {
        return this.runNo;
    }

    public String getSerialNum() {
        return this.serialNum;
    }

    /**
     * settle_time and cash_real_time fill separate fields even though both carry the
     * settlement-time label. Each getter returns only its own value.
     */
    public long getSettleTime() {
        return this.settleTime;
    }

    /**
     * 返回单据状态
     */
    public int getStatus() {
        return this.status;
    }

    public long getStubId() {
        return this.stubId;
    }

    public int getType() {
        return this.type;
    }

    /**
     * 返回版本号
     */
    public long getVersion() {
        return this.version;
    }

    public void setAccountKeepingId(final long accountKeepingId) {
        this.accountKeepingId = accountKeepingId;
    }

    public void setCashRealTime(final long cashRealTime) {
        this.cashRealTime = cashRealTime;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public void setDisplayId(final long displayId) {
        this.displayId = displayId;
    }

    public void setDisplayType(final int displayType) {
        this.displayType = displayType;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setPaperSheet(final String paperSheet) {
        this.paperSheet = paperSheet;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setRunNo(final String runNo) {
        this.runNo = runNo;
    }

    public void setSerialNum(final String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSettleTime(final long settleTime) {
        this.settleTime = settleTime;
    }

    /**
     * 设置单据状态
     */
    public void setStatus(final int status) {
        this.status = status;
    }

    public void setStubId(final long stubId) {
        this.stubId = stubId;
    }

    /**
     * Type values 0, 1 and 2 line up with JsTask.TYPE_ROOT, TYPE_PAY and TYPE_ACCOUNT.
     */
    public void setType(final int type) {
        this.type = type;
    }

    public void setVersion(final long version) {
        this.version = version;
    }

}
