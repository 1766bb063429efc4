package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 消息的基类
 */
public class JsMessageBase implements BaseType {
    private static final long serialVersionUID = 1L;
}
