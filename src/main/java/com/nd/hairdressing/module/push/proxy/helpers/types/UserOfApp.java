/*
 * Identifies an app by package name and app key, set through chainable setters, so it can serve as
 * a map or set key. Equality compares both fields, and the hash is built once from both and then
 * cached.
 */
package com.nd.hairdressing.module.push.proxy.helpers.types;

import android.util.Log;

public class UserOfApp {
    private String packageName;
    private String appKey;

    /**
     * Zero means not yet computed. The value is fixed at the first hashCode call, so both setters
     * must run before then.
     */
    private int hashCache=0;

    public UserOfApp setAppKey(String appKey){
        this.appKey=appKey;
        return this;
    }

    public UserOfApp setPackageName(String packageName){
        this.packageName=packageName;
        return this;
    }

    public boolean equals(Object object){
        if( object instanceof UserOfApp){
            UserOfApp u=(UserOfApp)object;
            if( u.packageName!=null && u.appKey!=null){
                if( u.packageName.equals(packageName)&& u.appKey.equals(appKey)){
                    return true;
                }
            }
        }
        return false;
    }

    public int hashCode() {
        if (hashCache==0) {
            hashCache = (packageName + "," + appKey).hashCode();
        }
        Log.i("hashcode",""+hashCache);
        return hashCache;
    }
}
