/*
 * Adds the delivery state column to MessageParser's row conversion, delegating every other column.
 */
package com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.mochat;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryTable;
import com.nd.hairdressing.module.chat.mochat.data.parsers.cursor.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.data.types.MessageWithState;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;

import org.json.JSONException;

public class MessageWithStateParser extends AbstractParser<MessageWithState> {

    public ContentValues toContentValues(MessageWithState messageWithState) throws JSONException {

        Message message = messageWithState.getMessage();
        ContentValues contentValues = new MessageParser().toContentValues(message);

        // state
        contentValues.put(ChatHistoryTable.COLUMN_STATE, messageWithState.getState().getCode());

        return contentValues;
    }

    public MessageWithState fromCursor(Cursor c) throws JSONException {

        Message message = new MessageParser().fromCursor(c);

        // The cursor therefore also needs a state column.
        int stateCode = c.getInt(c.getColumnIndexOrThrow(ChatHistoryTable.COLUMN_STATE));
        // An unrecognised code, for example 9, comes back as NORMAL through fromCode.
        return new MessageWithState(message).setState(MessageWithState.State.fromCode(stateCode));
    }

}
