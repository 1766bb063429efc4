package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 水牌(号牌)及当前使用它的员工
 */
public class JsWaterbrand implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private JsWorker worker;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorker(JsWorker worker) {
        this.worker = worker;
    }
}
