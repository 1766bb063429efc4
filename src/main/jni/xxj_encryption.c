/*
 * libXXJEncryption: the natives of com.nd.hairdressing.jni.Encryption that the Java code calls.
 * xxjEncrypt / xxjDecrpyt run RC4 over the first `length` bytes of `data` with the first
 * `rc4Length` bytes of `key`; RC4 is its own inverse, so decrypting is the same pass.
 * xxj1002ClientKey hands out the client key given to the build (-DCLIENT_KEY).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#ifndef CLIENT_KEY
#define CLIENT_KEY ""
#endif

static jbyteArray rc4(JNIEnv *env, jbyteArray data, jint length, jbyteArray key, jint keyLength)
{
    unsigned char s[256], *buf, *k;
    jbyteArray out;
    int i, j = 0, t;
    jint n;

    buf = malloc(length > 0 ? length : 1);
    k = malloc(keyLength > 0 ? keyLength : 1);
    (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) buf);
    (*env)->GetByteArrayRegion(env, key, 0, keyLength, (jbyte *) k);
    if ((*env)->ExceptionCheck(env)) {
        free(buf);
        free(k);
        return NULL;
    }
    for (i = 0; i < 256; i++)
        s[i] = (unsigned char) i;
    for (i = 0; i < 256; i++) {
        j = (j + s[i] + (keyLength > 0 ? k[i % keyLength] : 0)) & 0xff;
        t = s[i]; s[i] = s[j]; s[j] = (unsigned char) t;
    }
    for (n = 0, i = 0, j = 0; n < length; n++) {
        i = (i + 1) & 0xff;
        j = (j + s[i]) & 0xff;
        t = s[i]; s[i] = s[j]; s[j] = (unsigned char) t;
        buf[n] ^= s[(s[i] + s[j]) & 0xff];
    }
    out = (*env)->NewByteArray(env, length);
    if (out != NULL)
        (*env)->SetByteArrayRegion(env, out, 0, length, (jbyte *) buf);
    free(buf);
    free(k);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_nd_hairdressing_jni_Encryption_xxjEncrypt(
        JNIEnv *env, jobject self, jbyteArray data, jint length, jbyteArray key, jint rc4Length)
{
    return rc4(env, data, length, key, rc4Length);
}

JNIEXPORT jbyteArray JNICALL Java_com_nd_hairdressing_jni_Encryption_xxjDecrpyt(
        JNIEnv *env, jobject self, jbyteArray data, jint length, jbyteArray key, jint rc4Length)
{
    return rc4(env, data, length, key, rc4Length);
}

JNIEXPORT jbyteArray JNICALL Java_com_nd_hairdressing_jni_Encryption_xxj1002ClientKey(JNIEnv *env, jobject self)
{
    jsize n = (jsize) strlen(CLIENT_KEY);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL)
        (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) CLIENT_KEY);
    return out;
}
