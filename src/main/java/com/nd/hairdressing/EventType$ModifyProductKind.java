package com.nd.hairdressing;

public class EventType$ModifyProductKind {
    public String oldKind;
    public String newKind;

    /**
     * Argument order matters: the old category name comes first, then the new one.
     */
    public EventType$ModifyProductKind(String oldKind, String newKind) {
        this.oldKind = oldKind;
        this.newKind = newKind;
    }
}
