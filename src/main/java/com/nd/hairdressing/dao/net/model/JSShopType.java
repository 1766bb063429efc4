package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 门店类型
 */
public class JSShopType implements BaseType {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
