package com.nd.hairdressing.dao.net.model;

/**
 * 累计产品：与累计项目(JsAccumulationService)同样的编号、名称、数量
 */
public class JsAccumulationProduct extends JsAccumulationService {
    private static final long serialVersionUID = 1L;
}
