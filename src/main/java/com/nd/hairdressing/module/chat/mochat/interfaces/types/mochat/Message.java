package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;

import org.json.JSONObject;

/**
 * Setters return this for chaining. time is in whole seconds as set by MessageMaker; 0 means it
 * was never set.
 */
public class Message extends Body {
    User sender;
    Group<User> receivers;
    MessageContent content;
    String messageId;
    JSONObject rawJson;
    /**
     * Null for messages outside a session. saveMessage then writes no communicate_id.
     */
    MessageSession session;
    long time = 0;

    public Message setTime(long timestamp) {
        this.time = timestamp;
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
    public Message setText(String text) {
        return setContent(new MessageContent$Text().setText(text));
    }

    public Message setRawJson(JSONObject json) {
        this.rawJson = json;
        return this;
    }

    public User getSender() {
        return sender;
    }

    public Group<User> getReceivers() {
        return receivers;
    }

    public Message setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTime() {
        return time;
    }

    public MessageContent getContent() {
        return content;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public MessageSession getSession() {
        return session;
    }
}
