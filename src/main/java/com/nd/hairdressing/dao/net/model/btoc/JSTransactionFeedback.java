package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 顾客对消费的反馈通知
 */
public class JSTransactionFeedback implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String alert;

    public String getId() {
        return id;
    }

    public String getAlert() {
        return alert;
    }
}
