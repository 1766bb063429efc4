package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

/**
 * Base for message bodies. Message and Body$Unknown extend it.
 */
public class Body implements BaseType {
}
