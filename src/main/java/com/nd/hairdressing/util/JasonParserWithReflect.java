package com.nd.hairdressing.util;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用反射把 JSON 填进模型：每个字段(含父类的)按 @SerializedName 的键取值，没有注解时按字段名；
 * 嵌套的模型(BaseType)和 List 按字段声明的(泛型)类型递归解析。JSON 中没有或为 null 的键保留字段的默认值。
 */
public final class JasonParserWithReflect {

    public static <T> T parseJson(String json, Class<T> clazz)
            throws JSONException, InstantiationException, IllegalAccessException {
        return parseObject(new JSONObject(json), clazz);
    }

    public static <T> T parseObject(JSONObject json, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        T obj = clazz.newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                SerializedName name = field.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : field.getName();
                if (json.isNull(key)) {
                    continue;
                }
                Object value = readValue(json.opt(key), field.getType(), field.getGenericType());
                if (value != null) {
                    field.setAccessible(true);
                    field.set(obj, value);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseArray(JSONArray array, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.isNull(i) ? null : (T) readValue(array.opt(i), clazz, clazz));
        }
        return list;
    }

    /**
     * 把一个 JSON 值转成字段类型；不支持的类型返回 null(字段保留默认值)
     */
    private static Object readValue(Object value, Class<?> type, Type genericType)
            throws InstantiationException, IllegalAccessException {
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof JSONArray) {
            if (List.class.isAssignableFrom(type) && type.isAssignableFrom(ArrayList.class)
                    && genericType instanceof ParameterizedType) {
                Type item = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                return item instanceof Class ? parseArray((JSONArray) value, (Class<?>) item) : null;
            }
            return null;
        }
        if (value instanceof JSONObject) {
            return BaseType.class.isAssignableFrom(type) ? parseObject((JSONObject) value, type) : null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf("true".equalsIgnoreCase(value.toString()));
        }
        if (!type.isPrimitive() && !Number.class.isAssignableFrom(type)) {
            return null;
        }
        Number number;
        try {
            number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return null;
    }
}
