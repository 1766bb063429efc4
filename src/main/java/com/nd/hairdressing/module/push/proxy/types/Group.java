/*
 * An ArrayList of SMSPType values that is itself an SMSPType, so groups can nest inside groups.
 */
package com.nd.hairdressing.module.push.proxy.types;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class Group<T extends SMSPType> extends ArrayList<T> implements SMSPType
{	
}
