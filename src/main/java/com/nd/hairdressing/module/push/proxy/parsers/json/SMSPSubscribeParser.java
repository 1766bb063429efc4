/*
 * Converts an SMSPSubscribe request to and from JSON. appkey and token become app id and user id,
 * inclusive becomes the subscribed flag, and business_group is a nested array of businesses read
 * and written through a GroupParser over SMSPBusinessParser.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPBusiness;
import com.nd.hairdressing.module.push.proxy.types.SMSPSubscribe;
import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SMSPSubscribeParser extends AbstractParser {
    @SneakyThrows
    public SMSPSubscribe parseSubscribe(JSONObject json){
        SMSPSubscribe subscribe=new SMSPSubscribe();
        if(json.has("appkey")){
            subscribe.setAppId(json.getString("appkey"));
        }
        if(json.has("token")){
            subscribe.setUserId(json.getString("token"));
        }
        if(json.has("inclusive")){
            // Only the value 1 means subscribed; any other integer gives false, and a missing key
            // leaves the flag unset.
            subscribe.setSubscribed(json.getInt("inclusive")==1);
        }
        if(json.has("business_group")){
            GroupParser<SMSPBusiness> parser=new GroupParser<>(new SMSPBusinessParser());
            subscribe.setBusinesses(parser.parseGroup(json.getJSONArray("business_group")));
        }
        return subscribe;
    }

    @SneakyThrows
    public JSONObject encodeSubscribe(SMSPSubscribe object){
        JSONObject result=new JSONObject();
        if(object.getAppId()!=null){
            result.put("appkey",object.getAppId());
        }
        if(object.getUserId()!=null){
            result.put("token",object.getUserId());
        }
        // The flag is always written, as 1 or 0, while the string and group fields are omitted
        // when null.
        result.put("inclusive",object.getSubscribed()?1:0);
        // An empty group is still written, as an empty array.
        if(object.getBusinesses()!=null){
            GroupParser<SMSPBusiness> parser=new GroupParser<>(new SMSPBusinessParser());
            result.put("business_group",parser.encodeGroup(object.getBusinesses()));
        }
        return result;
    }

    @Override
    public SMSPType parseObject(JSONObject jsonObject) {
        return parseSubscribe(jsonObject);
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType) {
        return encodeSubscribe((SMSPSubscribe) smspType);
    }
}
