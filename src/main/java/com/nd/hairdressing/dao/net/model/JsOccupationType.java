package com.nd.hairdressing.dao.net.model;

/**
 * 顾客职业
 */
public class JsOccupationType extends JSBaseData {
    private static final long serialVersionUID = 1L;
}
