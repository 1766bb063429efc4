/*
 * Provides one shared pool of five threads, created when the class loads.
 */
package com.nd.hairdressing.common.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 集中写异步线程
 */
public class BaseExecutor {
    public final static Executor executor = Executors.newFixedThreadPool(5);
}
