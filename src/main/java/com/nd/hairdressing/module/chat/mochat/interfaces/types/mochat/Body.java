package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

import org.json.JSONObject;

/**
 * Base for message bodies. Message and Body.Unknown extend it.
 */
public class Body implements BaseType {

    /**
     * Carries raw JSON for a body with no dedicated subclass.
     */
    public static class Unknown extends Body {
        JSONObject json;

        public JSONObject getJson() {
            return json;
        }

        public Unknown setJson(JSONObject json) {
            this.json = json;
            return this;
        }
    }
}
