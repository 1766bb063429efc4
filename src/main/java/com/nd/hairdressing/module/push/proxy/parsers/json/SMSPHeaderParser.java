/*
 * Maps an SMSPHeader to and from a JSON object whose keys differ from the header's property names:
 * compressed to ack, up_seq to timeout, down_seq to priority, sub_id to topic, business_id to
 * sender, noack to retain, timestamp to send time, uid to receive time and contentType to content.
 * Parsing sets only fields whose keys are present; encoding skips fields that hold sentinel
 * values.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPHeader;
import com.nd.hairdressing.module.push.proxy.types.SMSPType;
import com.nd.hairdressing.module.push.utils.StringUtil;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSPHeaderParser extends AbstractParser{

    @SneakyThrows
    public SMSPHeader parseHeader(JSONObject object){
        SMSPHeader header=new SMSPHeader();
        if(object.has("compressed")){
            // Flags are integers on the wire and only 1 counts as true, so 2 and 0 both give
            // false.
            header.setAck(object.getInt("compressed")==1);
        }
        if(object.has("up_seq")) {
            header.setTimeout(object.getInt("up_seq"));
        }
        if(object.has("down_seq")){
            header.setPriority(object.getInt("down_seq"));
        }
        if(object.has("sub_id")){
            header.setTopic(object.getString("sub_id"));
        }
        if(object.has("business_id")){
            header.setSender(object.getString("business_id"));
        }
        if(object.has("noack")){
            header.setRetain(object.getInt("noack")==1);
        }
        if(object.has("timestamp")){
            header.setSendTime(object.getLong("timestamp"));
        }
        if(object.has("uid")){
            // Only this field tolerates a bad value: a non-numeric uid is printed and skipped,
            // while type errors in the other fields propagate through @SneakyThrows.
            try{
                header.setReceiveTime(object.getLong("uid"));
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if(object.has("contentType")){
            header.setContent(object.getString("contentType"));
        }
        return header;
    }

    @SneakyThrows
    public JSONObject encodeHeader(SMSPHeader object){
        JSONObject result=new JSONObject();
        // Both flags are always written, as 1 or 0, unlike the optional fields.
        result.put("compressed",object.getAck()?1:0);
        // Negative numbers are left out, so 0 is still written; the two times must instead be
        // positive, so a send time of 0 is omitted.
        if(object.getTimeout()>=0){
            result.put("up_seq",object.getTimeout());
        }
        if(object.getPriority()>=0){
            result.put("down_seq",object.getPriority());
        }
        if(StringUtil.isNotEmpty(object.getTopic())){
            result.put("sub_id",object.getTopic());
        }
        if(StringUtil.isNotEmpty(object.getSender())){
            result.put("business_id",object.getSender());
        }
        result.put("noack",object.getRetain()?1:0);
        if(object.getSendTime()>0){
            result.put("timestamp",object.getSendTime());
        }
        if(object.getReceiveTime()>0){
            result.put("uid",object.getReceiveTime());
        }
        if(StringUtil.isNotEmpty(object.getContent())){
            result.put("contentType",object.getContent());
        }
        return result;
    }

    @Override
    public SMSPType parseObject(JSONObject jsonObject) {
        return parseHeader(jsonObject);
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType) {
        return encodeHeader((SMSPHeader) smspType);
    }
}
