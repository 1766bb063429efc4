package com.nd.hairdressing.util;

import com.nd.hairdressing.common.utils.StringUtil;

import java.math.BigDecimal;

/**
 * 金额计算，按十进制计算以免double的误差(如0.1+0.2)
 */
public final class AmountUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double price, int num) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).doubleValue();
    }

    /**
     * 金额保留两位小数
     */
    public static String format(double amount) {
        return StringUtil.formatMoney(amount);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }
}
