package com.nd.hairdressing.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ArrayUtils {

    /**
     * 原地排序
     */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }

    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    public static Object[] toArray(List<?> list) {
        return list.toArray();
    }
}
