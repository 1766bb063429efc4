package com.nd.hairdressing;

public class EventType$DeleteServiceKind {
    public String kind;

    /**
     * Holds the service category name to delete, exactly as passed in.
     */
    public EventType$DeleteServiceKind(String kind) {
        this.kind = kind;
    }
}
