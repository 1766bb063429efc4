/*
 * Holds a list of JsReason items and a separate total count, which is not derived from the list
 * size.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

public class JsPaymentReasons implements BaseType {
    
    private static final long serialVersionUID = 5181403751350043701L;
    
    /**
     * Starts empty, so getData returns non-null until setData is passed null.
     */
    private ArrayList<JsReason> data = new ArrayList<JsReason>();
    private int total;

    public List<JsReason> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(ArrayList<JsReason> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
