package com.nd.hairdressing.dao.net.model;

/**
 * 水牌(号牌)及当前使用它的员工
 */
public class JsWaterbrand extends JSBaseData {
    private static final long serialVersionUID = 1L;

    private JsWorker worker;

    public void setWorker(JsWorker worker) {
        this.worker = worker;
    }
}
