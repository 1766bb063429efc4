/*
 * Converts a Text message content to and from a JSON object that holds a single text key.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.MessageContent.Text;

import org.json.JSONObject;

public class MessageContentTextParser extends AbstractParser {

    public MessageContentTextParser() {}

    public Text parseText(JSONObject jsonObject) {
        // When the text key is missing, optString returns an empty string rather than null.
        return new Text().setText(jsonObject.optString("text"));
    }

    public JSONObject encodeText(Text text) {
        try {
            // org.json's put removes the mapping when the value is null, so a Text with a null
            // text encodes as an empty object.
            return new JSONObject().put("text", text.getText());
        } catch (Throwable e) {
            // put declares a checked JSONException that this method does not, hence the rethrow.
            throw rethrow(e);
        }
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseText(jsonObject);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeText((Text)object);
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
