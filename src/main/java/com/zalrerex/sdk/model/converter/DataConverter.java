/*
 * Maps a parsed JSON object to a caller-chosen type, and it may throw any exception.
 */
package com.zalrerex.sdk.model.converter;

import org.json.JSONObject;

/**
 * 数据转换器
 */
public interface DataConverter<T> {
    T convert(JSONObject data) throws Exception;
}
