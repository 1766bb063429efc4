package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

public class User implements BaseType {
    /**
     * Defaults to "0", the same id getSelfId returns when no user is logged in.
     */
    String id = "0";
    String oid;
    String name;
    String avatar;
    String nickname;

    /**
     * Nickname is kept apart from name. makeTitle and getDisplayName read only name.
     */
    public User setNickname(String name) {
        this.nickname = name;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public User setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public User setUid(String uid) {
        return setId(uid);
    }

    public User setUserId(String userId) {
        return setId(userId);
    }

    public User setOid(String oid) {
        this.oid = oid;
        return this;
    }

    public String getOid() {
        return oid;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
