package com.nd.hairdressing;

/**点击服务分类ListView中的删除事件*/
public class EventType$OnServiceKindDelete {
    public String kind;

    /**
     * Holds the service category name from the clicked delete action, unchanged.
     */
    public EventType$OnServiceKindDelete(String kind) {
        this.kind = kind;
    }
}
