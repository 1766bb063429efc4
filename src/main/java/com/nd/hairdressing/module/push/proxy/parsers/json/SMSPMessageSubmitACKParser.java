/*
 * Binds the status-only acknowledgement parser to SMSPMessageSubmitACK, which it instantiates for
 * each parsed "result" object.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPMessageSubmitACK;

public class SMSPMessageSubmitACKParser extends SMSPBasicACKParser<SMSPMessageSubmitACK> {
    public SMSPMessageSubmitACKParser(){
        super(SMSPMessageSubmitACK.class);
    }
}
