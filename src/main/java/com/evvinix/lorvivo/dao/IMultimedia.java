package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.home.AppAD;
import com.evvinix.lorvivo.entity.question.Book;

import java.util.List;
import java.util.Map;

/**
 * Eduol接口专用
 */
public interface IMultimedia {

    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void MultimediaMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 获取图文课列表信息条
     *
     * @param json
     * @param IsLiveType
     * @return
     */
    List<Book> ListBookDate(String json, boolean IsLiveType);

    /**
     * 返回书籍详情 Book
     *
     * @param json
     * @return
     */
    Book BookDate(String json);

    /**
     * 获取所有广告列表信息条 AppAD
     *
     * @param json
     * @param IsLiveType
     * @return
     */
    List<AppAD> ListAppAD(String json, boolean IsLiveType);


}
