/*
 * Converts a MessageSession to and from a JSON object with an id string and an organization. The
 * organization is encoded and parsed as a User through UserParser.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageSession;

import org.json.JSONObject;

public class MessageSessionParser extends AbstractParser {

    public MessageSessionParser() {}

    public JSONObject encodeSession(MessageSession session) {
        try {
            // The organization must be non-null because encodeUser reads its fields. A null id
            // just leaves the id key out, since put drops null values.
            return new JSONObject().put("id", session.getId()).put("organization", new UserParser().encodeUser(session.getOrganization()));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public MessageSession parseSession(JSONObject jsonObject) {
        // A missing id becomes an empty string. The organization object goes straight to
        // parseUser, so it is expected to be present.
        return new MessageSession().setId(jsonObject.optString("id"))
                .setOrganization(new UserParser().parseUser(jsonObject.optJSONObject("organization")));
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseSession(jsonObject);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeSession((MessageSession)object);
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
