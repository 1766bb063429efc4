/*
 * Cursor adapter base for chat lists that classifies each row by the content of its parsed
 * message. getViewType reparses the row on every call. It maps text content to TEXT, user lists to
 * USERS, and anything else, including a parse failure, to UNKNOWN. getItemViewType returns that
 * ordinal, which stays below getViewTypeCount as Android requires.
 */
package com.nd.hairdressing.dao.im.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;

import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat.MessageWithStateParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONException;

public class ChatBaseAdapter extends SimpleCursorAdapter {
    /**
     * Set through setUser, which returns this so the call can be chained after construction;
     * subclasses read it and must allow for null.
     */
    protected User currentUser;

    LayoutInflater inflater;

    public ChatBaseAdapter(Context context, int layout, Cursor c,
            String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        inflater = LayoutInflater.from(context);
    }

    ChatViewType getViewType(Cursor cursor) {
        ChatViewType type = ChatViewType.UNKNOWN;
        try {
            MessageWithState state = new MessageWithStateParser()
                    .fromCursor(cursor);
            MessageContent mcontent = state.getMessage().getContent();
            if (mcontent instanceof MessageContent.Text) {
                type = ChatViewType.TEXT;
            } else if (mcontent instanceof MessageContent.Users) {
                type = ChatViewType.USERS;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    public ChatBaseAdapter setUser(User user) {
        this.currentUser = user;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns the adapter's cursor moved to this position, so the parser reads that
        // row.
        Cursor cursor = (Cursor) getItem(position);
        ChatViewType ctype = getViewType(cursor);
        int type = ctype.ordinal();
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return ChatViewType.values().length;
    }
}
