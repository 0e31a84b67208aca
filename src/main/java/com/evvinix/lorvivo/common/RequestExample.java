/*
 * Wraps one Retrofit form POST to "shanyan/mobileQuery.do", resolved against URL_PAth, passing all
 * eight arguments through unchanged as form fields. getPhoneCode returns a Call that has not run
 * yet, so the caller chooses execute or enqueue and reads the response body.
 */
package com.evvinix.lorvivo.common;

import com.evvinix.lorvivo.base.Config;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 一键登录: 用授权结果换取手机号 (回复 {code, data:{mobileName}})
 */
public class RequestExample {

    interface PhoneApi {
        @FormUrlEncoded
        @POST("shanyan/mobileQuery.do")
        Call<ResponseBody> getPhoneCode(@Field("appId") String appId, @Field("accessToken") String accessToken,
                                        @Field("telecom") String telecom, @Field("timestamp") String timestamp,
                                        @Field("randoms") String randoms, @Field("sign") String sign,
                                        @Field("version") String version, @Field("device") String device);
    }

    /**
     * Built when each RequestExample is created; with no converter added, the response stays a raw
     * ResponseBody.
     */
    private PhoneApi api = new Retrofit.Builder().baseUrl(Config.URL_PAth).build().create(PhoneApi.class);

    public Call<ResponseBody> getPhoneCode(String appId, String accessToken, String telecom, String timestamp,
                                           String randoms, String sign, String version, String device) {
        return api.getPhoneCode(appId, accessToken, telecom, timestamp, randoms, sign, version, device);
    }
}
