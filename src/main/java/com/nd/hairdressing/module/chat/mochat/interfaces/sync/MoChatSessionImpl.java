package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.UserParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONException;
import org.json.JSONObject;

class MoChatSessionImpl implements MoChatSession {
    private static final String className = MoChatSessionImpl.class.getName();
    String token;
    User user;

    @Override
    public MoChatSession load(Context context) {
        SharedPreferences preferences = getPreferences(context);
        token = preferences.getString("MoChatPrefs_Token", "");
        Log.i(className, "Token loaded: " + !TextUtils.isEmpty(token));
        try {
            String userString = preferences.getString("MoChatPrefs_Login_User", "");
            Log.i(className, "User: " + userString);
            JSONObject userJson = new JSONObject(userString);
            user = new UserParser().parseUser(userJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public MoChatSession setUser(User user) {
        this.user = user;
        return this;
    }

    @Override
    public MoChatSession setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public MoChatSession save(Context context) {
        // Writes only when both a token and a user are set; otherwise the stored values stay as
        // they were. If encoding the user fails, the token is still committed.
        if (isLoggedIn()) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString("MoChatPrefs_Token", token);
            try {
                editor.putString("MoChatPrefs_Login_User", new UserParser().encodeUser(user).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.commit();
        }
        return this;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public MoChatSession clear(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains("MoChatPrefs_Token")) editor.remove("MoChatPrefs_Token");
        if (preferences.contains("MoChatPrefs_Login_User")) editor.remove("MoChatPrefs_Login_User");
        editor.commit();
        // In-memory state is reset after the commit, so isLoggedIn returns false afterwards.
        token = "";
        user = null;
        return this;
    }

    @Override
    public boolean isLoggedIn() {
        // Needs a non-empty token and a user. A null token and "" both count as logged out.
        return !TextUtils.isEmpty(token) && user != null;
    }

    public SharedPreferences getPreferences(Context context) {
        // Every read and write goes to the same "MoChatPrefs" file. MODE_MULTI_PROCESS lets other
        // processes of the app see changes when they reopen it.
        return context.getSharedPreferences("MoChatPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }
}
