package com.nd.hairdressing.module.chat.mochat.interfaces.sync;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class MoChatFactory {
    private static volatile MoChat instance;
    private static final Object lock = new Object();
    static final APIConfigure onlineConfigure = new APIConfigure().setUrl("http://service.example");
    static final APIConfigure localConfigure = new APIConfigure().setUrl("http://dev-host.example");
    /**
     * The default is the local configuration, not the online one. getInstance() and a null
     * argument to createInstance both use it.
     */
    static final APIConfigure defaultConfigure = localConfigure;
    private static final Constructor<MoChat> implConstructor;

    static {
        // Looks up the constructor that takes an APIConfigure once, at class load. A missing class
        // or constructor fails class initialization with an AssertionError.
        String className = null;
        Constructor declaredConstructor = null;
        className = MoChatImpl.class.getName();
        try {
            declaredConstructor = Class.forName(className).getDeclaredConstructor(APIConfigure.class);
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        implConstructor = declaredConstructor;
    }

    public static MoChat getInstance() {
        return getInstance(defaultConfigure);
    }

    /**
     * Creates the shared instance on the first call, using double-checked locking on a volatile
     * field. Every later call writes its configure onto that same instance, so the change reaches
     * every holder. Null becomes the default only on creation; later calls store null as given.
     */
    public static MoChat getInstance(APIConfigure configure) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = createInstance(configure);
                else
                    ((MoChatImpl) instance).setConfigure(configure);
            }
        } else
            ((MoChatImpl) instance).setConfigure(configure);
        return instance;
    }

    /**
     * Builds a new instance on every call, separate from the shared one. Reflective failures
     * surface as AssertionError.
     */
    public static MoChat createInstance(APIConfigure configure) {
        if (configure == null) configure = defaultConfigure;
        try {
            return implConstructor.newInstance(configure);
        } catch (InstantiationException e) {
            throw new AssertionError(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }
}
