/*
 * Posts picture-and-text lesson and advertisement requests with a fixed xkwphone pair and a fresh
 * token added, and parses the JSON replies. The book parsers use CustomUtils.ReJsonVtr,
 * ListBookDate only when its flag is true and BookDate always. ListAppAD parses the text as given.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IMultimedia;
import com.evvinix.lorvivo.entity.home.AppAD;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文课 调用类
 */
public class MultimediaImpl implements IMultimedia {
    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    @Override
    public void MultimediaMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        // A null map is replaced by an empty one. A given map is changed in place, so the caller
        // sees the added keys afterwards.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("xkwphone", "app");
        map.put("token", CustomUtils.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(Config.URL_PAth + url, callback, map);
    }

    /**
     * 获取图文课列表信息条
     *
     * @param json
     * @param IsLiveType
     * @return
     */
    @Override
    public List<Book> ListBookDate(String json, boolean IsLiveType) {
        // The flag selects whether ReJsonVtr runs before Gson builds the Book list.
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<Book> bookList = new JsonData().jsonToList(json, new TypeToken<List<Book>>() {
        }.getType());
        return bookList;
    }

    /**
     * 返回书籍详情 Book
     *
     * @param json
     * @return
     */
    @Override
    public Book BookDate(String json) {
        String ResultJson = CustomUtils.ReJsonVtr(json);
        Book books = new JsonData().jsonToBean(ResultJson, Book.class);
        return books;
    }

    /**
     * 获取所有广告列表信息条 AppAD
     *
     * @param json
     * @param IsLiveType
     * @return
     */
    @Override
    public List<AppAD> ListAppAD(String json, boolean IsLiveType) {
        // IsLiveType is ignored here, so the reply must already be plain list JSON.
        List<AppAD> appAD = new JsonData().jsonToList(json, new TypeToken<List<AppAD>>() {
        }.getType());
        return appAD;
    }
}
