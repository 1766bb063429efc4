package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 工号可见的菜单：编号和名称
 */
public class JsMenu implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String desc;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
