package com.nd.hairdressing;

public class EventType$DeleteProductKind {
    public String kind;

    /**
     * Holds the product category name to delete, exactly as passed in.
     */
    public EventType$DeleteProductKind(String kind) {
        this.kind = kind;
    }
}
