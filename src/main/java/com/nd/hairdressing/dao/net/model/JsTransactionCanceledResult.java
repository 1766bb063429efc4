package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 撤销(删卡、换卡)交易的结果
 */
public class JsTransactionCanceledResult implements BaseType {
    private static final long serialVersionUID = 1L;
}
