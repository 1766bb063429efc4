package com.nd.hairdressing.module.chat.mochat.utils;

import android.os.Binder;

import com.nd.hairdressing.module.chat.mochat.IChatService;

/**
 * Wraps the service so that a bound client can reach it directly through getService.
 */
public class AbstractChatService$ChatServiceBinder extends Binder {
    final AbstractChatService service;

    public AbstractChatService$ChatServiceBinder(AbstractChatService service) {
        this.service = service;
    }

    public IChatService getService() {
        return service;
    }
}
