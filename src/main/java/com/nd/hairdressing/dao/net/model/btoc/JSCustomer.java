package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 顾客(营销、回访、意见箱中的顾客信息)
 */
public class JSCustomer implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String mobile;
    private String avatar;
    /** 休眠时长 */
    private String hibernate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
