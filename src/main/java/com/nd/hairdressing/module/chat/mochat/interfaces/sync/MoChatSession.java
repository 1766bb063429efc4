package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

import android.content.Context;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

/**
 * Login state of the current user: a token and a user. Persisted with a Context through save, load
 * and clear. Setters return this for chaining.
 */
public interface MoChatSession {
    public boolean isLoggedIn();

    public MoChatSession setUser(User user);

    public User getUser();

    public MoChatSession setToken(String token);

    public String getToken();

    public MoChatSession save(Context context);

    public MoChatSession load(Context context);

    public MoChatSession clear(Context context);
}
