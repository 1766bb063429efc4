package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;

/**
 * Content carrying a group of users. The group is stored as passed in.
 */
public class MessageContent$Users extends MessageContent {
    Group<User> users;

    public Group<User> getUsers() {
        return users;
    }

    public MessageContent$Users setUsers(Group<User> users) {
        this.users = users;
        return this;
    }
}
