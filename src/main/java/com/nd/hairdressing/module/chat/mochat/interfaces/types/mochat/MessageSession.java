package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

/**
 * saveMessage reads organization.getId() as communicate_id, so organization must be non-null on
 * any session attached to a message.
 */
public class MessageSession implements BaseType {
    String id;
    User organization = null;

    public MessageSession setOrganization(User organization) {
        this.organization = organization;
        return this;
    }

    public MessageSession setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public User getOrganization() {
        return organization;
    }
}
