package com.evvinix.lorvivo.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 反序列化.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T deserialize(String json, Class<T> clazz) throws JsonSyntaxException {
        return GSON.fromJson(json, clazz);
    }
}
