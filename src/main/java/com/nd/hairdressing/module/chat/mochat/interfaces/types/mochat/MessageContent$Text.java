package com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat;

/**
 * Plain text content. Message.setText builds one of these.
 */
public class MessageContent$Text extends MessageContent {
    String text;

    public String getText() {
        return text;
    }

    public MessageContent$Text setText(String text) {
        this.text = text;
        return this;
    }
}
