package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

import java.util.List;

/**
 * Function: 进销存供应商列表<br>
 */

public class JSSupplierList implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;

    /**
     * total is set separately from list and is never checked against list.size(). list stays null
     * until set.
     */
    private List<JSSupplier> list;
    private int total;

    /**
     * @return the list
     */
    public List<JSSupplier> getList() {
        return list;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<JSSupplier> list) {
        this.list = list;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
