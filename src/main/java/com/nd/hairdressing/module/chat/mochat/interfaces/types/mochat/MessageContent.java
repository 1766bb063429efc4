package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

/**
 * Base for content kinds: text, user groups and raw JSON.
 */
public class MessageContent implements BaseType {
}
