package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

class MoChatBaseImpl {
    protected static final String className = MoChatBaseImpl.class.getName();

    APIConfigure configure;

    /**
     * Replaces any earlier configuration and returns this for chaining.
     */
    public MoChatBaseImpl setConfigure(APIConfigure configure) {
        this.configure = configure;
        return this;
    }
}
