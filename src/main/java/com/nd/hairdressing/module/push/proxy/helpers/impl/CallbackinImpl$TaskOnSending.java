package com.nd.hairdressing.module.push.proxy.helpers.impl;

class TaskOnSending {
    private String appKey;
    private String token;
    private String payload;
    private byte[] bytes;
    private String headerJson;

    public TaskOnSending setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public TaskOnSending setBytes(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public String getHeaderJson() {
        return headerJson;
    }

    public TaskOnSending setToken(String token) {
        this.token = token;
        return this;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public TaskOnSending setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    public TaskOnSending setHeaderJson(String headerJson) {
        this.headerJson = headerJson;
        return this;
    }
}
