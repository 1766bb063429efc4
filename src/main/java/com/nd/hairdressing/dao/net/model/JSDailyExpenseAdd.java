package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 添加日常开销的参数
 */
public class JSDailyExpenseAdd implements BaseType {
    private static final long serialVersionUID = 1L;

    /** 开销时间(秒) */
    private long time;
    private double money;
    /** 开销类型ID */
    private String type;
    private String remark;
    /** 负责人员工ID */
    private String workerId;

    public long getTime() {
        return time;
    }

    public double getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
