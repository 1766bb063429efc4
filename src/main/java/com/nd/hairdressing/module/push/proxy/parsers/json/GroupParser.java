/*
 * Converts a Group of items to and from a JSON array by handing each element to an item parser
 * supplied at construction. Parsing walks the array and picks the item parser's array or object
 * method for each element; encoding makes the same choice in reverse. The object-form entry points
 * return null.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.Group;
import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser<S extends SMSPType> extends AbstractParser{

    /**
     * Handles every element: nested arrays go to its parseArray, objects to its parseObject.
     */
    private Parser<S> itemParser;


    public GroupParser(Parser<S> itemParser) {
        this.itemParser=itemParser;
    }

    private void fillGroup(Group<S> group, JSONArray array) throws JSONException{
        int count=array.length();
        S item;
        for(int i=0;i<count;i++){
            Object object=array.get(i);
            if(object instanceof JSONArray){
                item=itemParser.parseArray((JSONArray) object);
            }else if(object instanceof JSONObject){
                item=itemParser.parseObject((JSONObject) object);
            }else{
                item=null;
            }
            group.add(item);
        }
    }

    // a group has no JSON object form; only the array form is supported
    public Group<S> parseGroupObject(JSONObject json){
        Group<S> group=null;
        return group;
    }

    @Override
    public SMSPType parseObject(JSONObject json){
        return parseGroupObject(json);
    }

    @Override
    public SMSPType parseArray(JSONArray array) throws  JSONException{
        Group<S> group;
        group=parseGroup(array);
        return group;
    }

    @Override
    public JSONArray encodeArray(SMSPType smspType) throws JSONException {
        // The cast is unchecked, so a non-Group argument fails with ClassCastException here.
        return encodeGroup((Group<S>) smspType);
    }

    public JSONObject encodeGroupObject(Group<S> group){
        return null;
    }



    /**
     * Each call builds a new Group; an empty array yields an empty group, not null.
     */
    public Group<S> parseGroup(JSONArray array) throws JSONException{
        Group<S> g=new Group<S>();
        fillGroup(g, array);
        return g;
    }


    public JSONArray encodeGroup(Group<S> group) throws JSONException {
        JSONArray array=new JSONArray();
        // Items that are themselves Groups are written as nested arrays, null items as JSON null
        // and all others as objects, mirroring fillGroup.
        for(S s:group){
            if(s==null){
                array.put(JSONObject.NULL);
            }else if(s instanceof Group<?>){
                array.put(itemParser.encodeArray(s));
            }else{
                array.put(itemParser.encodeObject(s));
            }
        }
        return array;
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType){
        return encodeGroupObject((Group<S>) smspType);
    }
}
