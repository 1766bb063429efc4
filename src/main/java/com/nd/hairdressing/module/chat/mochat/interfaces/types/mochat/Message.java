package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;

import org.json.JSONObject;

/**
 * Setters return this for chaining. timestamp is in whole seconds as set by MessageMaker; 0 means
 * it was never set.
 */
public class Message extends Body {
    User sender;
    Group<User> receivers;
    MessageContent content;
    String id;
    JSONObject opt;
    /**
     * Null for messages outside a session. saveMessage then writes no communicate_id.
     */
    MessageSession session;
    long timestamp = 0;

    public Message setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Message setReceivers(Group<User> receivers) {
        this.receivers = receivers;
        return this;
    }

    public Message setContent(MessageContent content) {
        this.content = content;
        return this;
    }

    public Message setSession(MessageSession session) {
        this.session = session;
        return this;
    }

    public Message setSender(User sender) {
        this.sender = sender;
        return this;
    }

    /**
     * Replaces any existing content with a new text content.
     */
    public Message createTextMessage(String text) {
        return setContent(new MessageContent.Text().setText(text));
    }

    public Message setOpt(JSONObject json) {
        this.opt = json;
        return this;
    }

    public User getSender() {
        return sender;
    }

    public Group<User> getReceivers() {
        return receivers;
    }

    public Message setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MessageContent getContent() {
        return content;
    }

    public JSONObject getOpt() {
        return opt;
    }

    public MessageSession getSession() {
        return session;
    }
}
