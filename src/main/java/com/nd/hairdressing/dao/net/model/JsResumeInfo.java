package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 版本更新说明
 */
public class JsResumeInfo implements BaseType {
    private static final long serialVersionUID = 1L;

    private String version;
    /** 更新说明(HTML) */
    private String desc;

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }
}
