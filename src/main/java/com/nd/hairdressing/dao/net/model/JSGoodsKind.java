package com.nd.hairdressing.dao.net.model;

import java.util.List;

/**
 * Function: 产品分类<br>
 */
public class JSGoodsKind extends JSBaseData {
    private static final long serialVersionUID = 1L;
    /**
     * items stays null until set or when the JSON has no items key; sequence then reads as 0.
     */
    private List<JSGoods> items;
    private int sequence;

    /**
     * @return the items
     */
    public List<JSGoods> getItems() {
        return items;
    }

    /**
     * @return the sequence
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<JSGoods> items) {
        this.items = items;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
