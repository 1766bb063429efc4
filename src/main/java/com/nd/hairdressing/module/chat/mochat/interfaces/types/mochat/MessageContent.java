package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;

import org.json.JSONObject;

/**
 * Base for content kinds: text, user groups and raw JSON.
 */
public class MessageContent implements BaseType {

    /**
     * Plain text content. Message.createTextMessage builds one of these.
     */
    public static class Text extends MessageContent {
        String text;

        public String getText() {
            return text;
        }

        public Text setText(String text) {
            this.text = text;
            return this;
        }
    }

    /**
     * Carries raw JSON for content with no dedicated subclass.
     */
    public static class Unknown extends MessageContent {
        JSONObject json;

        public JSONObject getJson() {
            return json;
        }

        public Unknown setJson(JSONObject json) {
            this.json = json;
            return this;
        }
    }

    /**
     * Content carrying a group of users. The group is stored as passed in.
     */
    public static class Users extends MessageContent {
        Group<User> users;

        public Group<User> getUsers() {
            return users;
        }

        public Users setUsers(Group<User> users) {
            this.users = users;
            return this;
        }
    }
}
