package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 职级
 */
public class JsTitle implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public JsTitle() {
    }

    public JsTitle(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
