/*
 * Converts a message Body to and from JSON by looking at its content. A JSON object that carries a
 * msg key becomes a Message through MessageParser, and any other object is kept as an Unknown
 * body. Encoding reverses this, writing an Unknown body as the JSON it holds.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json.AbstractParser;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Body;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Body.Unknown;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.Message;

import org.json.JSONObject;

public class BodyParser extends AbstractParser {

    public BodyParser() {}

    public JSONObject encodeBody(Body body) {
        JSONObject jsonObject = null;
        // Unknown bodies encode to whatever getJson returns, Messages go through encodeMessage,
        // and any other Body encodes as null.
        if (body instanceof Unknown) {
            jsonObject = ((Unknown)body).getJson();
        } else if (body instanceof Message) {
            jsonObject = new MessageParser().encodeMessage((Message) body);
        }
        return jsonObject;
    }

    public Body parseBody(JSONObject jsonObject) {
        return jsonObject.has("msg") ?
                new MessageParser().parseMessage(jsonObject) :
                    new Unknown().setJson(jsonObject);
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseBody(jsonObject);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeBody((Body)object);
    }

}
