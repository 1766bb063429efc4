/*
 * Parses and encodes acknowledgement types that carry only a status, written under the "result"
 * key. The concrete class is passed to the constructor and instantiated reflectively, so one
 * parser serves each SMSPBasicACK subclass, as SMSPMessageSubmitACKParser shows.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPBasicACK;
import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SMSPBasicACKParser<TBase extends SMSPBasicACK> extends AbstractParser{

    private Class<TBase> ackClass;

    public SMSPBasicACKParser(Class<TBase> ackClass) {
        this.ackClass=ackClass;
    }

    @SneakyThrows
    public TBase parseAck(JSONObject json){
        TBase ack=null;
        try {
            // Needs an accessible no-argument constructor; if instantiation fails, the exception
            // is printed and null is returned.
            ack=ackClass.newInstance();
            if(json.has("result")){
                ack.setStatus(json.getInt("result"));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ack;
    }

    @SneakyThrows
    public JSONObject encodeAck(TBase object){
        JSONObject result=new JSONObject();
        result.put("result",object.getStatus());
        return result;
    }

    @Override
    public SMSPType parseObject(JSONObject jsonObject) {
        return parseAck(jsonObject);
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType) {
        return encodeAck((TBase )smspType);
    }
}
