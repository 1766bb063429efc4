package com.nd.hairdressing.module.chat.mochat.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.MessageParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;

import org.json.JSONException;

public final class MessageNotify {
    protected static final String className = MessageNotify.class.getName();

    private MessageNotify() {
    }

    /**
     * Broadcast without a message extra, for changes not tied to one message.
     */
    public static void notifyUnreadChanged(Context context) {
        broadcastUnreadChange(context, null);
    }

    /**
     * Limited to this app's package, so other apps do not receive it. message may be null. When it
     * is set, its JSON goes in "extras_message". If encoding fails, the broadcast is still sent
     * without it.
     */
    public static void broadcastUnreadChange(Context context, Message message) {
        Log.i(className, "notifyUnReadCountChanged();");
        Intent countChanged = new Intent();
        countChanged.setAction("com.nd.hairdressing.modular.chat.mochat.chat.history.unread.count.change");
        countChanged.setPackage(context.getApplicationContext().getPackageName());
        try {
            if(message != null)countChanged.putExtra("extras_message", new MessageParser().encodeMessage(message).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(countChanged);
    }
 }
