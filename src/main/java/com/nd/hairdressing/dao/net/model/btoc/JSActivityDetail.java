package com.nd.hairdressing.dao.net.model.btoc;

/**
 * 营销活动详情：活动本身的设置，另带编号和开关状态
 */
public class JSActivityDetail extends JSBaseActivity {
    private static final long serialVersionUID = 1L;

    private String id;
    /** 1:开启 */
    private int status;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
