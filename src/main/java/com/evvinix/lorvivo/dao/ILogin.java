package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.personal.User;

import java.util.Map;

public interface ILogin {

    /**
     * 获取登录的数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void loginMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 返回加载的用户对象
     * @param json
     * @return
     */
    User LoginDate(String json);

    /**
     * 获取注册的数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void RegistMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);
}
