/*
 * Encrypts and decrypts strings with a native routine keyed by a per-device identifier, and
 * carries the ciphertext as Base64 text. The key is the secure Android ID, or a random value
 * stored once in preferences when that ID looks unusable. Both encrypt and decrypt load the key
 * lazily into a shared static cache, so they use the same key.
 */
package com.nd.hairdressing.util;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.jni.Encryption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.SecureRandom;

public final class XXJEncrypt
{

    /**
     * Key string shared by encrypt and decrypt; it is filled on first use and kept for the life of
     * the process.
     */
    public static String cachedOpenUdid = null;

    public XXJEncrypt()
    {
    }

    public static String getOpenUdid()
    {
        String s = Settings.Secure.getString(HairApp.getInstance().getContentResolver(), "android_id");
        // The Android ID is replaced when it is missing, shorter than 15 characters, or equal to
        // one specific fixed value.
        if(s == null || s.equals("9774d56d682e549c") || s.length() < 15)
        {
            android.content.SharedPreferences sharedpreferences = HairApp.getInstance().getSharedPreferences("openudid_prefs", 0);
            SharedPreferences.Editor editor;
            if(sharedpreferences.contains("openudid"))
                s = sharedpreferences.getString("openudid", "");
            else
                s = null;
            if(TextUtils.isEmpty(s))
            {
                // 64 random bits printed in hex, so at most 16 characters; commit writes
                // synchronously, so later calls read the same value back.
                s = (new BigInteger(64, new SecureRandom())).toString(16);
                editor = sharedpreferences.edit().putString("openudid", s);
                editor.commit();
            }
        }
        return s;
    }

    public static String encrypt(String s)
        throws UnsupportedEncodingException
    {
        if(cachedOpenUdid == null)
            cachedOpenUdid = getOpenUdid();
        // Ciphertext bytes from the native call are wrapped in Base64 text, and decrypt reverses
        // this step.
        return Base64.encode((new Encryption()).xxjEncrypt(s.getBytes("utf-8"), s.getBytes().length, cachedOpenUdid.getBytes(), cachedOpenUdid.getBytes().length));
    }

    public static String decrypt(String s)
        throws IOException
    {
        if(cachedOpenUdid == null)
            cachedOpenUdid = getOpenUdid();
        byte abyte0[] = Base64.decode(s);
        return new String((new Encryption()).xxjDecrpyt(abyte0, abyte0.length, cachedOpenUdid.getBytes("utf-8"), cachedOpenUdid.getBytes("utf-8").length), "utf-8");
    }
}
