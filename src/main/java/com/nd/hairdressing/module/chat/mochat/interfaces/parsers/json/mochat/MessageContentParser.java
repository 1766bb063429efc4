/*
 * Converts message content to and from JSON, choosing the kind by key. Parsing checks text first
 * and then users, so an object that holds both keys becomes Text. Users are read through a
 * GroupParser that wraps UserParser, and an object with neither key is kept as Unknown. Encoding
 * dispatches on the content's class and writes the same keys back.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.GroupParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent.Text;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent.Unknown;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent.Users;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONObject;

public class MessageContentParser extends AbstractParser {

    public MessageContent parseContent(JSONObject jsonObject) {
        // Example: {"text":"hi","users":[...]} yields a Text of "hi" and ignores the list, while
        // {"users":[{"id":"1"}]} yields Users holding one User.
        return jsonObject.has("text") ?
                new MessageContentTextParser().parseText(jsonObject) :
                jsonObject.has("users") ?
                        new Users().setUsers(new GroupParser<User>(new UserParser()).readGroup(jsonObject.optJSONArray("users"))) :
                        new Unknown().setJson(jsonObject);
    }
    public JSONObject encodeContent(MessageContent messageContent) {
        JSONObject jsonObject = null;
        try {
            if (messageContent instanceof Text) {
                Text text = (Text) messageContent;
                jsonObject = new JSONObject().put("text", text.getText());
            } else if (messageContent instanceof Users) {
                Users users = (Users) messageContent;
                jsonObject = new JSONObject().put("users", new GroupParser<User>(new UserParser()).writeGroup(users.getUsers()));
            } else {
                // Precondition: the content is Text, Users or Unknown, because anything else fails
                // this cast.
                jsonObject = ((Unknown) messageContent).getJson();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return jsonObject;
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseContent(jsonObject);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeContent((MessageContent)object);
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
