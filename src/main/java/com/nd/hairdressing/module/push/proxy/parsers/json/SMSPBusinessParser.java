/*
 * Converts an SMSPBusiness to and from a JSON object holding a name and a "key" array of keyword
 * strings. It serves as the item parser for business groups in the subscribe parsers. On parse,
 * missing keys leave fields unset; on encode, null fields are omitted.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPBusiness;
import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMSPBusinessParser extends AbstractParser {
    @SneakyThrows
    public SMSPBusiness parseBusiness(JSONObject object){
        SMSPBusiness result=new SMSPBusiness();
        if(object.has("name")){
            result.setName(object.getString("name"));
        }
        if(object.has("key")){
            JSONArray array=object.getJSONArray("key");
            // The array's length fixes the keyword count, so an empty array yields an empty,
            // non-null keyword array.
            String[] keys=new String[array.length()];
            for(int i=0;i<array.length();i++){
                keys[i]= array.getString(i);
            }
            result.setKeywords(keys);
        }
        return result;
    }

    @SneakyThrows
    public JSONObject encodeBusiness(SMSPBusiness object){
        JSONObject result=new JSONObject();
        if(object.getName()!=null){
            result.put("name",object.getName());
        }
        if(object.getKeywords()!=null){
            JSONArray array=new JSONArray();
            for(int i=0;i<object.getKeywords().length;i++){
                array.put(object.getKeywords()[i]);
            }
            result.put("key",array);
        }
        return result;
    }

    @Override
    public SMSPType parseObject(JSONObject jsonObject) {
        return parseBusiness(jsonObject);
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType) {
        return encodeBusiness((SMSPBusiness) smspType);
    }
}
