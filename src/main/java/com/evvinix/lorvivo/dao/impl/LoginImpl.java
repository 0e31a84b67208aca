/*
 * Posts login and registration forms and turns a login reply into a User. Login adds the fixed
 * xkwphone pair and a token, while registration instead adds an RSA-encrypted sign built from its
 * own parameters.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.evvinix.lorvivo.util.sms.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lorvivo 登陆调用类
 */
public class LoginImpl implements ILogin {

    @Override
    public void loginMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("xkwphone", "app");
        map.put("token", CustomUtils.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(Config.URL_PAth + url, callback, map);
    }

    /**
     * The map must be non-null, since its keys are read before anything is added. Unlike
     * loginMethods, no xkwphone or token entry is added here.
     */
    @Override
    public void RegistMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        /**
         * 签名处理
         */
        String aURL = "sendTokenEncryptDecryptForAPPNoLogin.do ?";
        // The signed string follows the map's own key order. For example, {a=1, b=2} gives
        // "sendTokenEncryptDecryptForAPPNoLogin.do ?a=1&b=2&" and then the stored encryptToken
        // value.
        for (String key : map.keySet()) {
            aURL += key + "=" + map.get(key) + "&";
        }
        aURL += DemoApplication.getInstance().pService.getAsString("encryptToken");
        String estring = null;
        try {
            estring = RSAUtils.encryptByPublicKey(aURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is computed before it is added, so it never covers itself. If encryption
        // throws, the trace is printed and sign is put as null.
        map.put("sign", estring);
        OkHttpClientManager.postAsyn(Config.URL_PAth + url, callback, map);

    }

    /**
     * 拿到返回 User对象
     *
     * @param json
     * @return
     */
    @Override
    public User LoginDate(String json) {
        String ResultJson = CustomUtils.ReJsonVtr(json);
        User user = new JsonData().jsonToBean(ResultJson, User.class);
        return user;
    }
}
