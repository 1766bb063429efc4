package com.nd.hairdressing.module.chat.mochat.interfaces.types;

/**
 * Marker type shared by the chat model classes, including Group.
 */
public interface BaseType {
}
