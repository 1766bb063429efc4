/*
 * Converts a Group of items to and from a JSONArray by handing each element to a wrapped item
 * parser. Reading walks the array in order and appends one converted entry per element; writing
 * iterates the group and appends one JSON value per item.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.Group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser<S extends BaseType> extends AbstractParser {

    /**
     * The item parser is used for every element in both directions and is fixed at construction.
     */
    private Parser<S> parser;

    public GroupParser(Parser<S> parser) {
        this.parser = parser;
    }

    /**
     * to fill group with json array.
     */
    private void fillGroup(Group<S> group, JSONArray array) {
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                Object element = array.get(i);
                // The element's runtime type picks the conversion: an inner JSONArray goes to
                // fromJsonArray, a JSONObject to fromJsonObject, and any other value, such as a
                // number or string, adds null. A completed group therefore has exactly as many
                // entries as the array.
                group.add(element instanceof JSONArray ? parser.fromJsonArray((JSONArray) element) : element instanceof JSONObject ? parser.fromJsonObject((JSONObject) element) : null);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public BaseType fromJsonArray(JSONArray jsonArray) {
        return readGroup(jsonArray);
    }

    @Override
    public BaseType fromJsonObject(JSONObject jsonObject) {
        return parseGroup(jsonObject);
    }

    public Group<S> parseGroup(JSONObject jsonObject) {
        return null;
    }

    public Group<S> readGroup(JSONArray jsonArray) {
        Group<S> group = new Group<S>();
        fillGroup(group, jsonArray);
        return group;
    }

    @Override
    public JSONArray toJsonArray(BaseType object) throws JSONException {
        return writeGroup((Group<S>) object);
    }

    @Override
    public JSONObject toJsonObject(BaseType object) {
        return encodeGroup((Group<S>) object);
    }

    public JSONObject encodeGroup(Group<S> object) {
        return null;
    }

    public JSONArray writeGroup(Group<S> group) throws JSONException {
        JSONArray array = new JSONArray();
        for (S s : group) {
            // Only Group items are written as nested arrays and all other items as objects, which
            // matches how fillGroup reads them back.
            if (s instanceof Group<?>) {
                array.put(parser.toJsonArray((S)s));
            } else {
                array.put(parser.toJsonObject((S)s));
            }
        }
        return array;
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // In throw rethrow(e) the compiler infers T as RuntimeException, and erasure makes this
        // cast do nothing at run time.
        throw (T) thrown;
    }

}
