/*
 * Empty marker interface; Group accepts only its implementations as elements.
 */
package com.nd.hairdressing.module.push.proxy.types;

public interface SMSPType
{
}
