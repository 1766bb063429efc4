/*
 * Exposes byte-array key, encrypt and decrypt routines implemented in a native library.
 */
package com.nd.hairdressing.jni;

public class Encryption {
	static {
		// Runs once at class initialization; a missing library throws UnsatisfiedLinkError.
		System.loadLibrary("XXJEncryption");
	}

	public native byte[]xxj1002ClientKey();

	public native byte[] xxjGuideClientKey();

	public native byte[] xxjDecrpyt(byte[] data, int length, byte[] key, int rc4Length);

	public native byte[] xxjEncrypt(byte[] data, int length, byte[] key, int rc4Length);

	public native byte[] xxjRSAEncrypt(byte[] data, int length, byte[] key, int rc4Length);
}
