/*
 * Posts live-lesson requests with a fixed xkwphone pair and a fresh token added. It parses the
 * JSON replies into one VideoTeach or a list of them, running the text through
 * CustomUtils.ReJsonVtr first when IsLiveType is true.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILive;
import com.evvinix.lorvivo.entity.live.VideoTeach;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播调用类
 */
public class LiveImpl implements ILive {


    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    @Override
    public void LiveMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        // A null map becomes an empty one. A given map is changed in place and keeps the two added
        // entries.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("xkwphone", "app");
        map.put("token", CustomUtils.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(Config.URL_PAth + url, callback, map);
    }

    /**
     * 返回解析JSON实体对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    @Override
    public VideoTeach LiveDate(String json, boolean IsLiveType) {
        // Only a true flag sends the text through ReJsonVtr; otherwise it reaches Gson unchanged.
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        VideoTeach videoTeach = new JsonData().jsonToBean(json, VideoTeach.class);
        return videoTeach;
    }

    /**
     * 返回解析JSON实体对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    @Override
    public List<VideoTeach> listVideoTeachDate(String json, boolean IsLiveType) {
        // Same switch as LiveDate, so both parsers treat a given reply text alike.
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<VideoTeach> videoTeach = new JsonData().jsonToList(json, new TypeToken<List<VideoTeach>>() {
        }.getType());
        return videoTeach;
    }
}
