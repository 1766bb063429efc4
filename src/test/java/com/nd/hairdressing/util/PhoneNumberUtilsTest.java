package com.nd.hairdressing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsTest {

    @Test
    public void groupsTheDigitsAndAcceptsElevenDigitsOnly() {
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("138 1234 5678", PhoneNumberUtils.format("1381234 5678"));
        assertEquals("+86 138 1234 5678", PhoneNumberUtils.format("+8613812345678"));
        assertEquals("138 1", PhoneNumberUtils.format("1381"));
        assertTrue(PhoneNumberUtils.isMobileNumber("138 1234 5678"));
        assertFalse(PhoneNumberUtils.isMobileNumber("138 1234 567a"));
        assertFalse(PhoneNumberUtils.isMobileNumber("138 1234 567"));
    }
}
