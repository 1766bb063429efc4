package com.nd.hairdressing.dao.net.model;

import java.io.Serializable;

/**
 * Status code with its display label; both fields are public and mutable.
 */
public class JsWorker$WorkerStatus implements Serializable {
    public JsWorker$WorkerStatus(int statusCode, String statusText) {
        this.statusCode = statusCode;
        this.statusText = statusText;
    }

    public int statusCode;

    public String statusText;
}
