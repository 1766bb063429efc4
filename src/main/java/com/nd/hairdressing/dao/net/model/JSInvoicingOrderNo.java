package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

/**
 * Function: 进销存单号<br>
 */
public class JSInvoicingOrderNo implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;
    private String no;
    private String sid;
    /**
     * enable starts false, so a response without an enable key reads as disabled. no and sid stay
     * null until set.
     */
    private boolean enable = false;

    public String getNo() {
        return no;
    }

    public String getSid() {
        return sid;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * @param enable the enable to set
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * @param no the no to set
     */
    public void setNo(String no) {
        this.no = no;
    }

    /**
     * @param sid the sid to set
     */
    public void setSid(String sid) {
        this.sid = sid;
    }
}
