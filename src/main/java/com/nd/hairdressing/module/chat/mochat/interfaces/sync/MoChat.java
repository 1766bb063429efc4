package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

/**
 * Marker type. MoChatFactory hands out MoChatImpl instances through it.
 */
public interface MoChat {
}
