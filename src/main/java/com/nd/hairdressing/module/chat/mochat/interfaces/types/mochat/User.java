package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

public class User implements BaseType {
    /**
     * Defaults to "0", the same id getCurrentUserId returns when no user is logged in.
     */
    String userId = "0";
    String name;
    String avatarUrl;
    String nickname;

    /**
     * Nickname is kept apart from name. joinNames and resolveDisplayName read only name.
     */
    public User setNickname(String name) {
        this.nickname = name;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public User setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public User setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
