/*
 * Converts a chat Message to and from a JSON envelope made of a msg object and an optional session
 * object beside it. Each nested field goes to its own parser: MessageContentParser for content,
 * UserParser for the sender, a GroupParser over UserParser for receivers, and MessageSessionParser
 * for the session. These parsers are created fresh on each call, so no state is shared between
 * calls.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.GroupParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONObject;

public class MessageParser extends AbstractParser {

    public MessageParser() {}

    public JSONObject encodeMessage(Message message) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The shape written is
            // {"msg":{"id","timestamp","content":{...},"sender":{...},"receiver":[...],"opt"},"session":{...}}.
            // Receivers go through writeGroup, so each User becomes one object in the array.
            jsonObject.put("msg", new JSONObject()
                    .put("id", message.getId())
                    .put("timestamp", message.getTimestamp())
                    .put("content", new MessageContentParser().encodeContent(message.getContent()))
                    .put("sender", new UserParser().encodeUser(message.getSender()))
                    .put("receiver", new GroupParser<User>(new UserParser()).writeGroup(message.getReceivers()))
                    .put("opt", message.getOpt()));
            // The session sits beside msg, not inside it, and is written only when present. This
            // matches parseMessage, which reads it only when the key holds an object.
            if (message.getSession() != null) {
                jsonObject.put("session", new MessageSessionParser().encodeSession(message.getSession()));
            }
            return jsonObject;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Message parseMessage(JSONObject jsonObject) {
        JSONObject msgJson = jsonObject.optJSONObject("msg");
        JSONObject sessionJson = jsonObject.optJSONObject("session");
        // Missing scalars fall back to defaults: optString gives an empty string and optLong gives
        // 0, so a message with no timestamp gets 0. The opt value is stored as the raw JSON
        // object, or null if absent.
        Message message = new Message().setId(msgJson.optString("id"))
                .setTimestamp(msgJson.optLong("timestamp"))
                .setContent(new MessageContentParser().parseContent(msgJson.optJSONObject("content")))
                .setSender(new UserParser().parseUser(msgJson.optJSONObject("sender")))
                .setReceivers(new GroupParser<User>(new UserParser()).readGroup(msgJson.optJSONArray("receiver")))
                .setOpt(msgJson.optJSONObject("opt"));
        if (sessionJson != null) {
            message.setSession(new MessageSessionParser().parseSession(sessionJson));
        }
        return message;
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseMessage(jsonObject);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeMessage((Message)object);
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
