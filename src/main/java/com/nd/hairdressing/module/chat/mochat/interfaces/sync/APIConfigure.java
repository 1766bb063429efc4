package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

/**
 * Holds the base URL. setUrl returns this, so a configuration can be built and assigned in one
 * expression.
 */
public class APIConfigure {
    private String url;

    public APIConfigure setUrl(String url) {
        this.url = url;
        return this;
    }
}
