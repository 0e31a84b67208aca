package com.evvinix.lorvivo.dao;

import android.os.Handler;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.home.HomeVideo;
import com.evvinix.lorvivo.entity.question.BanXing;

import java.util.List;
import java.util.Map;

/**
 * 支付调用接口
 */
public interface IPay {
    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void BanXingMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 获取列表数据
     *
     * @param handler    Handler对象
     * @param map        传入值
     * @param url        调用父方法的地址
     * @param TagRequest 是否多次请求标记
     */
    void BanXingMethods(Handler handler, Map<String, Object> map, String url, String TagRequest);

    /**
     * 获取项目对象集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<BanXing> listBanXing(String json, boolean IsLiveType);

    /**
     * 获取首页推荐视屏对象集合
     *
     * @param json           json数据
     * @param homeVideoaList
     * @return 实体对象
     */
    List<BanXing> listHomeBanXing(String json, List<HomeVideo> homeVideoaList);

    /**
     * 获取项目对象集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<Item> listItem(String json, boolean IsLiveType);
}
