/*
 * Holds one stock order (in, out or transfer) with its server field names mapped through Gson
 * annotations, plus lookup tables that pair numeric type codes with display labels. The server
 * timestamp createTime is turned into milliseconds by getLocalCreateTime and getGroup, and
 * setLocalCreateTime turns milliseconds back into it. The isTitle and subCount fields carry no
 * SerializedName annotation and are changed only through their own setters here.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.TimeUtil;

import java.util.List;

/**
 * Function: 进销存出入单据<br>
 */
public class JSInvoicingOrder implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;

    public static final int CATEGORY_IN = 0;
    public static final int CATEGORY_OUT = 1;
    public static final int CATEGORY_ALLOT = 2;

    /**
     * Type codes repeat across categories, so type is only meaningful together with category: 0 is
     * TYPE_IN_COM when category is CATEGORY_IN but TYPE_OUT_SHORTAGE when it is CATEGORY_OUT.
     */
    public static final int TYPE_IN_COM = 0;       //入库
    public static final int TYPE_IN_OVERAGE = 1;   //盘盈
    public static final int TYPE_IN_RETURN = 2;    //退货
    public static final int TYPE_OUT_SHORTAGE = 0; //盘亏
    public static final int TYPE_OUT_RETURN = 1;   //退货（出库）
    public static final int TYPE_OUT_WORKER = 2;   //领取
    public static final int TYPE_OUT_SALE = 3;     //销售
    public static final int TYPE_OUT_OTHER = 4;    //其它

    /**
     * Parallel to IN_WAYS: the code at index i is labelled by IN_WAYS[i], so both arrays must keep
     * the same length and order; the last code, 3, has no named constant.
     */
    public static final int[] IN_WAYS_ID = {TYPE_IN_COM, TYPE_IN_OVERAGE, TYPE_IN_RETURN, 3};
    public static final String[] IN_WAYS = {"进货入库", "盘盈入库", "客户退货", "调拨入库"};

    /**
     * Same pairing with OUT_WAYS; for example OUT_WAYS_ID[3] is TYPE_OUT_SALE and is labelled by
     * OUT_WAYS[3], while the last code, 5, has no named constant.
     */
    public static final int[] OUT_WAYS_ID = {TYPE_OUT_SHORTAGE, TYPE_OUT_RETURN, TYPE_OUT_WORKER, TYPE_OUT_SALE, TYPE_OUT_OTHER, 5};
    public static final String[] OUT_WAYS = {"盘亏出库", "供应商退货", "员工领取", "销售出库", "其他出库", "调拨出库"};

    /**
     * Subset of the full in-table without the code 3 entry, so its indices still line up with
     * IN_WAYS_ADD.
     */
    public static final int[] IN_WAYS_ID_ADD = {TYPE_IN_COM, TYPE_IN_OVERAGE, TYPE_IN_RETURN};
    public static final String[] IN_WAYS_ADD = {"进货入库", "盘盈入库", "客户退货"};

    /**
     * Drops both TYPE_OUT_SALE and code 5 from the full out-table, so index 3 here is
     * TYPE_OUT_OTHER rather than TYPE_OUT_SALE; look codes up by value, not by position in
     * OUT_WAYS_ID.
     */
    public static final int[] OUT_WAYS_ID_ADD = {TYPE_OUT_SHORTAGE, TYPE_OUT_RETURN, TYPE_OUT_WORKER, TYPE_OUT_OTHER};
    public static final String[] OUT_WAYS_ADD = {"盘亏出库", "供应商退货", "员工领取", "其他出库"};

    public static final int STATUS_UN_CHECK = 0;
    public static final int STATUS_CHECKED = 1;
    public static final int STATUS_VOID = -1;

    private String id; //主键
    @SerializedName("order_no")
    private String orderNo; //业务编号
    @SerializedName("operate_time")
    private long operateTime; //操作时间
    private int type; //单据类型，取值见TYPE_*常量
    private int status; //进销存单状态：0未审核；1已审核；-1作废
    private int category; //进销存单类型：0入库；1出库；2调拨单
    private double amount; //总额
    private String remark; //备注
    @SerializedName("create_time")
    private long createTime; //创建时间
    @SerializedName("creator_worker_id")
    private String creatorWorkerId; //创建员工编号
    @SerializedName("owner_worker_id")
    private String workerId; //进销存单所属人员工编号
    @SerializedName("owner_worker_name")
    private String workerName; //所属人姓名
    @SerializedName("creator_worker_name")
    private String userName; //创建者姓名
    @SerializedName("supplier_id")
    private String supplierId; //供应商编号
    @SerializedName("supplier_name")
    private String supplierName; //供应商名称
    private List<JSGoodsSimple> goods; //产品列表(编号、数量)
    private List<JSInvoicingMsg> logs; //进销存单操作记录列表[编号、操作记录、操作时间、操作人姓名]

    /**
     * Default to false and 0 and change only through setIsTitle and setSubCount.
     */
    private boolean isTitle = false;
    private int subCount = 0;

    public double getAmount() {
        return amount;
    }

    public int getCategory() {
        return category;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreatorWorkerId() {
        return creatorWorkerId;
    }

    public List<JSGoodsSimple> getGoods() {
        return goods;
    }

    /**
     * 获取分组key
     */
    public String getGroup() {
        // Scales createTime to milliseconds and formats it with the pattern yyyy-MM, so all orders
        // created in the same calendar month produce the same key.
        return TimeUtil.formatTime(createTime * 1000, "yyyy-MM");
    }

    public String getId() {
        return id;
    }

    public long getLocalCreateTime() {
        return createTime * 1000;
    }

    public List<JSInvoicingMsg> getLogs() {
        return logs;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getSubCount() {
        return subCount;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorWorkerId(String creatorWorkerId) {
        this.creatorWorkerId = creatorWorkerId;
    }

    public void setGoods(List<JSGoodsSimple> goods) {
        this.goods = goods;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setLocalCreateTime(long localTime) {
        // Integer division drops the sub-second part: 1500999 ms stores 1500, and
        // getLocalCreateTime then returns 1500000, not the original value.
        this.createTime = localTime / 1000;
    }

    public void setLogs(List<JSInvoicingMsg> logs) {
        this.logs = logs;
    }

    /**
     * @param operateTime the operateTime to set
     */
    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
