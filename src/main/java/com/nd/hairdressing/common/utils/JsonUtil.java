package com.nd.hairdressing.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One Gson for all models: field names as written, or as their @SerializedName says.
 */
public final class JsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * A JSON array read into an ArrayList of clazz; null JSON gives null.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    public static int getInt(String json, String key, int defaultValue) {
        try {
            return new JSONObject(json).optInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getString(String json, String key, String defaultValue) {
        try {
            return new JSONObject(json).optString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String optString(String json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }
}
