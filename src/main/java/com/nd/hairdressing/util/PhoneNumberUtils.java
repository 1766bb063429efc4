/*
 * Helpers for phone numbers as typed text: format groups the characters with spaces,
 * isMobileNumber accepts exactly eleven digits once spaces are removed, and isPhoneNumber matches
 * either eleven digits or a landline form with optional area code and extension.
 */
package com.nd.hairdressing.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneNumberUtils {

    /**
     * Shared by every format call and cleared at the start of each.
     */
    private static StringBuilder buffer = new StringBuilder();

    public static String format(String text) {
        if (text != null) {
            text = text.replace(" ", "");
            // Cut points for plain text; "13812345678" yields "", "138", "1234", "5678", and the
            // empty first group leaves a leading space that trim removes, giving "138 1234 5678".
            int[] breakPoints = { 0, 3, 7, 11 };
            if (text.startsWith("+")) {
                // With a leading "+" the first group is the three characters up to index 3, then
                // groups of three, four and four follow.
                breakPoints = new int[] { 3, 6, 10, 14 };
            }
            int length = text.length();
            buffer.setLength(0);
            int len = breakPoints.length;
            int last = 0;
            for (int i = 0; i < len; i++) {
                int point = breakPoints[i];
                point = point >= length ? length : point;
                buffer.append(text.substring(last, point));
                // At the last cut point or the text's end, the rest is appended without more
                // spaces, so "1381234567890" gives "138 1234 567890" and "1381" gives "138 1".
                if (point < length && i != (len - 1)) {
                    buffer.append(" ");
                    last = point;
                } else {
                    buffer.append(text.substring(point));
                    break;
                }
            }
            return buffer.toString().trim();
        } else {
            // null formats to an empty string instead of throwing.
            return "";
        }
    }

    public static boolean isMobileNumber(String mobile) {
        boolean result = false;
        if (mobile != null) {
            mobile = mobile.replace(" ", "");
            if (mobile.length() == 11) {
                // Spaces are dropped first, so "138 1234 5678" passes, while anything with "+" or
                // a dash fails the digit test.
                result = TextUtils.isDigitsOnly(mobile);
            }
        }
        return result;
    }

    /**
     * 判断是否是手机号码和固定电话号码
     */
    public static boolean isPhoneNumber(String phoneNumber){
        if (phoneNumber==null) {
            return false;
        }
        // matches() needs the whole string to fit: eleven digits, a 7-8 digit local number, or a
        // 3-4 digit area code and dash before it, each optionally followed by a dash and a 1-4
        // digit extension, e.g. "010-12345678-123"; spaces are not stripped here.
        String regex="((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-"
                +"(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    
}
