/*
 * Callback that HairErrorHandler, when one is registered, calls with the crash instead of showing
 * its toast.
 */
package com.nd.hairdressing.module.crash;

public interface IOnCrashListener {
    void onCrash(Throwable e);
}
