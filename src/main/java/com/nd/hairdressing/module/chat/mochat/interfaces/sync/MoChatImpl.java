package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

/**
 * MoChatFactory creates this through reflection, and getInstance casts the shared instance back to
 * this type.
 */
class MoChatImpl extends MoChatBaseImpl implements MoChat {

    MoChatImpl(APIConfigure configure) {
        setConfigure(configure);
    }
}
