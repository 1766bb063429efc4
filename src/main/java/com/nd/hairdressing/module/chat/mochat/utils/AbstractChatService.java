package com.nd.hairdressing.module.chat.mochat.utils;

import android.app.Service;
import android.os.Binder;

import com.nd.hairdressing.module.chat.mochat.IChatService;

import org.json.JSONArray;

public abstract class AbstractChatService extends Service implements IChatService {

    protected abstract JSONArray getSubscribe2();

    /**
     * Accepts every message by default; subclasses may override.
     */
    protected boolean verifyToken(String message) {
        return true;
    }

    /**
     * Wraps the service so that a bound client can reach it directly through getService.
     */
    public static class ChatServiceBinder extends Binder {
        final AbstractChatService service;

        public ChatServiceBinder(AbstractChatService service) {
            this.service = service;
        }

        public IChatService getService() {
            return service;
        }
    }
}
