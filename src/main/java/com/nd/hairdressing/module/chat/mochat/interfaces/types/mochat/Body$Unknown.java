package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import org.json.JSONObject;

/**
 * Carries raw JSON for a body with no dedicated subclass.
 */
public class Body$Unknown extends Body {
    JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public Body$Unknown setJson(JSONObject json) {
        this.json = json;
        return this;
    }
}
