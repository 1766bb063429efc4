/*
 * Adds nothing to SMSPBasicACK; it only gives that status holder its own type.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPMessageSubmitACK extends SMSPBasicACK
{
}
