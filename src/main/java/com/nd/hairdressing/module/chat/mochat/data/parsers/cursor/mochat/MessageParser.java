/*
 * Converts a Message to and from a chat_history row. The content, sender and receiver group are
 * stored as JSON text produced by the JSON parsers and read back through the same parsers, and the
 * session is stored only when present.
 */
package com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryTable;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.GroupParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.MessageContentParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.MessageSessionParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat.UserParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends AbstractParser<Message> {

    /**
     * Only _id, content, timestamp, sender, receiver and session are filled; state, user_id,
     * other_id and communicate_id are left for callers.
     */
    public ContentValues toContentValues(Message message) throws JSONException {

        ContentValues contentValues = new ContentValues();

        // id
        contentValues.put(ChatHistoryTable.COLUMN_ID, message.getId());

        // content
        JSONObject content = new MessageContentParser().encodeContent(message.getContent());
        contentValues.put(ChatHistoryTable.COLUMN_CONTENT, content.toString());

        // timestamp
        contentValues.put(ChatHistoryTable.COLUMN_TIMESTAMP, message.getTimestamp());

        // sender
        JSONObject sender = new UserParser().encodeUser(message.getSender());
        contentValues.put(ChatHistoryTable.COLUMN_SENDER, sender.toString());

        // receiver
        JSONArray receiverArray = new GroupParser(new UserParser()).writeGroup(message.getReceivers());
        // Receivers go in as a JSON array string, which fromCursor reads back with new JSONArray.
        contentValues.put(ChatHistoryTable.COLUMN_RECEIVER, receiverArray.toString());

        // With no session the key is absent, so an insert leaves the column NULL and the
        // provider's update fallback leaves the stored session as it was.
        if (message.getSession() != null) {
            JSONObject sessionObj = new MessageSessionParser().encodeSession(message.getSession());
            contentValues.put(ChatHistoryTable.COLUMN_SESSION, sessionObj.toString());
        }

        return contentValues;
    }

    /**
     * The cursor must hold _id, timestamp, content, sender, receiver and session columns, or
     * getColumnIndexOrThrow throws IllegalArgumentException; malformed JSON text raises
     * JSONException.
     */
    public Message fromCursor(Cursor c) throws JSONException {

        Message message = new Message();

        // id
        message.setId(c.getString(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_ID)));

        // timestamp
        message.setTimestamp(c.getLong(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_TIMESTAMP)));

        // content
        String contentStr = c.getString(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_CONTENT));
        message.setContent(new MessageContentParser().parseContent(new JSONObject(contentStr)));

        // sender
        String senderStr = c.getString(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_SENDER));
        User sender = new UserParser().parseUser(new JSONObject(senderStr));
        message.setSender(sender);

        // receiver
        String receiverArrayStr = c.getString(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_RECEIVER));
        Group<User> receiver = new GroupParser(new UserParser()).readGroup(new JSONArray(receiverArrayStr));
        message.setReceivers(receiver);

        // session
        String sessionStr = c.getString(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_SESSION));
        // An empty or NULL session column leaves the message without a session, matching rows
        // written without one.
        if (!TextUtils.isEmpty(sessionStr)) {
            message.setSession(new MessageSessionParser().parseSession(new JSONObject(sessionStr)));
        }

        return message;
    }

}
