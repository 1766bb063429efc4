package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

public final class MoChatSessionFactory {
    private static volatile MoChatSession instance;
    private static final Object lock = new Object();

    /**
     * Lazily creates one session per process. The new session is empty until load is called.
     */
    public static MoChatSession getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new MoChatSessionImpl();
            }
        }
        return instance;
    }

    public static MoChatSession getSession() {
        return getInstance();
    }

    public static MoChatSession createSession() {
        return getInstance();
    }
}
