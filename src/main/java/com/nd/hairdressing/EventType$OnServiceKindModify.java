package com.nd.hairdressing;

/**点击服务分类ListView中的修改事件*/
public class EventType$OnServiceKindModify {
    public String oldKind;
    public String newKind;

    /**
     * Argument order matters: the old category name comes first, then the new one.
     */
    public EventType$OnServiceKindModify(String oldKind, String newKind) {
        this.oldKind = oldKind;
        this.newKind = newKind;
    }
}
