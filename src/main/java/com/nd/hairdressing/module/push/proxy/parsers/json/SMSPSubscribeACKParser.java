/*
 * Converts a subscribe acknowledgement to and from JSON, mapping result, appkey, token, sub_id and
 * error_info onto result code, app name, client id, token and message. The business_group array is
 * handled by a GroupParser built around SMSPBusinessParser, created afresh on each call.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPBusiness;
import com.nd.hairdressing.module.push.proxy.types.SMSPSubscribeACK;
import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SMSPSubscribeACKParser extends AbstractParser{

    @SneakyThrows
    public SMSPSubscribeACK parseSubscribeAck(JSONObject object){
        SMSPSubscribeACK ack=new SMSPSubscribeACK();
        if(object.has("result")){
            ack.setResultCode(object.getInt("result"));
        }
        if(object.has("appkey")){
            ack.setAppName(object.getString("appkey"));
        }
        if(object.has("token")){
            ack.setClientId(object.getString("token"));
        }
        if(object.has("sub_id")){
            ack.setToken(object.getString("sub_id"));
        }
        if(object.has("error_info")){
            ack.setMessage(object.getString("error_info"));
        }
        if(object.has("business_group")){
            // parseGroup is used rather than parseArray so the result stays typed as a Group of
            // SMSPBusiness; a non-array value throws through @SneakyThrows.
            GroupParser<SMSPBusiness> parser=new GroupParser<>(new SMSPBusinessParser());
            ack.setBusinesses(parser.parseGroup(object.getJSONArray("business_group")));
        }
        return ack;
    }

    @SneakyThrows
    public JSONObject encodeSubscribeAck(SMSPSubscribeACK object){
        JSONObject result=new JSONObject();
        // Only positive result codes are written, so a code of 0 or below is absent from the
        // output, and parsing that output leaves the code unset.
        if(object.getResultCode()>0){
            result.put("result",object.getResultCode());
        }
        // String fields are written whenever they are non-null, so an empty string is still
        // emitted.
        if(object.getAppName()!=null){
            result.put("appkey",object.getAppName());
        }
        if(object.getClientId()!=null){
            result.put("token",object.getClientId());
        }
        if(object.getToken()!=null){
            result.put("sub_id",object.getToken());
        }
        if(object.getMessage()!=null){
            result.put("error_info",object.getMessage());
        }
        if(object.getBusinesses()!=null){
            GroupParser<SMSPBusiness> parser=new GroupParser<>(new SMSPBusinessParser());
            result.put("business_group",parser.encodeGroup(object.getBusinesses()));
        }
        return result;
    }

    @Override
    public SMSPType parseObject(JSONObject jsonObject) {
        return parseSubscribeAck(jsonObject);
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType) {
        return encodeSubscribeAck((SMSPSubscribeACK) smspType);
    }
}
