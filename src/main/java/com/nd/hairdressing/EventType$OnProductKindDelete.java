package com.nd.hairdressing;

/**点击商品分类ListView中的删除事件*/
public class EventType$OnProductKindDelete {
    public String kind;

    /**
     * Holds the product category name from the clicked delete action, unchanged.
     */
    public EventType$OnProductKindDelete(String kind) {
        this.kind = kind;
    }
}
