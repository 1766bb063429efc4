package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

/**
 * saveMessage reads user.getUserId() as communicate_id, so user must be non-null on any session
 * attached to a message.
 */
public class MessageSession implements BaseType {
    String sessionId;
    User user = null;

    public MessageSession setUser(User user) {
        this.user = user;
        return this;
    }

    public MessageSession setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public User getUser() {
        return user;
    }
}
