/*
 * Converts an SMSPUpgrade description to and from JSON, mapping current_version, file_size,
 * publish_date, download_url, remark and force_update onto version, file size, timestamp, URL, md5
 * and forced flag. Parsing sets only the keys present and propagates type errors through
 * @SneakyThrows.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPType;
import com.nd.hairdressing.module.push.proxy.types.SMSPUpgrade;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SMSPUpgradeParser extends AbstractParser {
    @SneakyThrows
    public SMSPUpgrade parseUpgrade(JSONObject object){
        SMSPUpgrade upgrade=new SMSPUpgrade();
        if(object.has("current_version")){
            upgrade.setVersion(object.getString("current_version"));
        }
        if(object.has("file_size")){
            upgrade.setFileSize(object.getInt("file_size"));
        }
        if(object.has("publish_date")){
            upgrade.setTimestamp(object.getLong("publish_date"));
        }
        if(object.has("download_url")){
            upgrade.setUrl(object.getString("download_url"));
        }
        if(object.has("remark")){
            upgrade.setMd5(object.getString("remark"));
        }
        if(object.has("force_update")){
            // Only 1 forces the update; other integers give false.
            upgrade.setForced(object.getInt("force_update")==1);
        }
        return upgrade;
    }

    @SneakyThrows
    public JSONObject encodeUpgrade(SMSPUpgrade object){
        JSONObject result=new JSONObject();
        if(object.getVersion()!=null){
            result.put("current_version",object.getVersion());
        }
        // File size and publish date are written even when 0, while version, URL and remark are
        // omitted when null. An encoded upgrade therefore always carries these two numbers and the
        // forced flag.
        result.put("file_size",object.getFileSize());
        if(object.getUrl()!=null){
            result.put("download_url",object.getUrl());
        }
        result.put("publish_date",object.getTimestamp());
        if(object.getMd5()!=null){
            result.put("remark",object.getMd5());
        }
        result.put("force_update",object.getForced()?1:0);
        return result;
    }

    @Override
    public SMSPType parseObject(JSONObject jsonObject) {
        return parseUpgrade(jsonObject);
    }

    @Override
    public JSONObject encodeObject(SMSPType smspType) {
        return encodeUpgrade((SMSPUpgrade) smspType);
    }
}
