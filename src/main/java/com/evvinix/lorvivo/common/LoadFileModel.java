/*
 * Requests a courseware file asynchronously through a new Retrofit instance built on each call;
 * the url goes to LoadFileApi and the result arrives through the caller's callback.
 */
package com.evvinix.lorvivo.common;

import com.evvinix.lorvivo.base.Config;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * 下载课件文件 (PPT/PDF)
 */
public class LoadFileModel {

    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Config.URL_PAth).build();
        retrofit.create(LoadFileApi.class).loadPdfFile(url).enqueue(callback);
    }
}
