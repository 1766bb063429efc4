package com.nd.hairdressing.module.chat.mochat.utils;

import android.app.Service;

import com.nd.hairdressing.module.chat.mochat.IChatService;

import org.json.JSONArray;

public abstract class AbstractChatService extends Service implements IChatService {

    protected abstract JSONArray getMessages();

    /**
     * Accepts every action by default; subclasses may override.
     */
    protected boolean accepts(String action) {
        return true;
    }
}
