package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import org.json.JSONObject;

/**
 * Carries raw JSON for content with no dedicated subclass.
 */
public class MessageContent$Unknown extends MessageContent {
    JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public MessageContent$Unknown setJson(JSONObject json) {
        this.json = json;
        return this;
    }
}
