package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

import java.util.List;

/**
 * Function: 产品库存<br>
 */
public class JSInvoicingStockList implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;
    /**
     * total is not derived from list and is never checked against it, and list may be null.
     */
    private List<JSGoods> list;
    private int total;

    public List<JSGoods> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<JSGoods> list) {
        this.list = list;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
