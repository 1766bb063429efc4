/*
 * Converts a User to and from a flat JSON object with four fields: id, oid, avatar and name. The
 * same format serves senders, receivers and session organizations.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;

import org.json.JSONObject;

public class UserParser extends AbstractParser {

    public UserParser() {}

    public JSONObject encodeUser(User user) {
        try {
            // A field whose getter returns null is left out, since put removes null mappings.
            // parseUser later reads such a field back as an empty string.
            return new JSONObject().put("id", user.getId()).put("oid", user.getOid()).put("avatar", user.getAvatar()).put("name", user.getName());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public User parseUser(JSONObject userJson) {
        // Every field is read with optString, so {"id":"7"} gives a User with id 7 and an empty
        // oid, avatar and name.
        return new User().setId(userJson.optString("id"))
                .setOid(userJson.optString("oid"))
                .setAvatar(userJson.optString("avatar"))
                .setName(userJson.optString("name"));
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseUser(jsonObject);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeUser((User)object);
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
