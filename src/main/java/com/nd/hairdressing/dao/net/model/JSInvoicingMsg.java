package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

/**
 * Function: 进销存后台通知消息<br>
 */
public class JSInvoicingMsg implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;
    /**
     * isRead() treats only IS_READ as read. 0, a missing key, or any other value counts as unread.
     */
    public static final int UN_READ = 0;
    public static final int IS_READ = 1;

    /**
     * Values for status, matching its comment: 0 unreviewed, 1 reviewed, -1 voided. A missing key
     * reads as 0, which is STATUS_UNDO.
     */
    public static final int STATUS_DONE = 1;
    public static final int STATUS_UNDO = 0;
    public static final int STATUS_INVALID = -1;

    private String id; //主键
    @SerializedName("message_id")
    private String messageId; //消息推送编号
    @SerializedName("is_read")
    private int isRead; //是否已读
    @SerializedName("operate_time")
    private long operateTime; //操作时间
    @SerializedName("operator_worker_id")
    private String operatorWorkerId; //操作员工编号
    @SerializedName("operator_worker_name")
    private String operatorWorkerName; //操作员工姓名
    @SerializedName("order_id")
    private String orderId; //进销存单编号
    @SerializedName("order_no")
    private String orderNo; //进销存单号
    /**
     * category and type belong together. The type values in JSInvoicingOrder repeat between
     * inbound and outbound, so a type means nothing without its category.
     */
    private int category; //进销存单类型：0入库；1出库；2调拨单
    private int type; //进销存单型子类
    private int status; //进销存单状态：0未审核；1已审核；-1作废
    @SerializedName("operate_log")
    private String operateLog; //操作记录

    public int getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Converts operateTime from seconds to milliseconds, so 1500 becomes 1500000. The
     * multiplication is done in long, so it does not overflow the way an int would.
     */
    public long getLocalOperateTime() {
        return operateTime * 1000;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOperateLog() {
        return operateLog;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public String getOperatorWorkerId() {
        return operatorWorkerId;
    }

    public String getOperatorWorkerName() {
        return operatorWorkerName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Compares the raw int, so any value other than 1 returns false.
     */
    public boolean isRead() {
        return isRead == IS_READ;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param isRead the isRead to set
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * @param messageId the messageId to set
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * @param operateLog the operateLog to set
     */
    public void setOperateLog(String operateLog) {
        this.operateLog = operateLog;
    }

    /**
     * @param operateTime the operateTime to set
     */
    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * @param operatorWorkerId the operatorWorkerId to set
     */
    public void setOperatorWorkerId(String operatorWorkerId) {
        this.operatorWorkerId = operatorWorkerId;
    }

    /**
     * @param operatorWorkerName the operatorWorkerName to set
     */
    public void setOperatorWorkerName(String operatorWorkerName) {
        this.operatorWorkerName = operatorWorkerName;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param orderNo the orderNo to set
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
}
