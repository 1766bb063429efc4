/*
 * Holds one response of stock orders as a list plus an integer total read from its own field
 * rather than computed from the list.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

import java.util.List;

/**
 * Function: 产品出入单列表<br>
 */
public class JSInvoicingOrderList implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;
    private List<JSInvoicingOrder> list;
    /**
     * Set independently of list, so nothing here keeps it equal to list.size().
     */
    private int total;

    public List<JSInvoicingOrder> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<JSInvoicingOrder> list) {
        this.list = list;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
