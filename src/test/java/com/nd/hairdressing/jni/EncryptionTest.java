package com.nd.hairdressing.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// 与应用的测试同在 Robolectric 的类加载器里：本地库在一个 JVM 里只能由一个类加载器载入
@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void decryptsWhatItEncryptsOnlyWithTheSameKey() {
        Encryption encryption = new Encryption();
        byte[] plain = utf8("{\"access_token\":\"令牌-123\"}");
        byte[] key = utf8("9f3a1c77e0b24d51");
        byte[] other = utf8("9f3a1c77e0b24d52");

        byte[] secret = encryption.xxjEncrypt(plain, plain.length, key, key.length);
        assertFalse(Arrays.equals(plain, secret));
        assertArrayEquals(plain, encryption.xxjDecrpyt(secret, secret.length, key, key.length));
        assertFalse(Arrays.equals(plain, encryption.xxjDecrpyt(secret, secret.length, other, other.length)));
    }
}
