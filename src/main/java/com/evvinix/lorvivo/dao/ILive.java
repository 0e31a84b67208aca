package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.live.VideoTeach;

import java.util.List;
import java.util.Map;

/**
 * 直播接口
 */
public interface ILive {

    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void LiveMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 返回解析JSON实体对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    VideoTeach LiveDate(String json, boolean IsLiveType);

    /**
     * 返回解析JSON实体对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<VideoTeach> listVideoTeachDate(String json, boolean IsLiveType);
}
