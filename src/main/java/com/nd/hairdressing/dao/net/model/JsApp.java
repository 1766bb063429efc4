package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 员工安装的应用，1002 为本应用
 */
public class JsApp implements BaseType {
    private static final long serialVersionUID = 1L;

    private long id;

    public long getId() {
        return id;
    }
}
