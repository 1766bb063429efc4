package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 图片
 */
public class JsImage implements BaseType {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
