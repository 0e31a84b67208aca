/*
 * Sends form posts for guide-menu, sign-flow, agreement and order requests, and turns the JSON
 * replies into entity objects. AppGuidMethods adds a fixed xkwphone pair and a fresh token to the
 * parameters, then posts to Config.URL_PAth plus the relative url and hands the reply to the
 * callback. The parsing methods are then applied to the reply text. Single-object parsers first
 * pass the text through CustomUtils.ReJsonVtr, list parsers take it as given, and GetMyCourseList
 * does so only when its flag is set. No state is kept between calls.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.home.AppGuidMenu;
import com.evvinix.lorvivo.entity.home.AppSignFlow;
import com.evvinix.lorvivo.entity.personal.XieYi;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppGuidMenuImpl implements IAppGuidMenu {
    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    @Override
    public void AppGuidMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        // A null map is replaced by an empty one so the two fixed entries can still be added. A
        // non-null map is changed in place, so the caller's map keeps the added keys.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("xkwphone", "app");
        // The token is fetched again on every call, never cached.
        map.put("token", CustomUtils.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(Config.URL_PAth + url, callback, map);
    }


    /**
     * 拿到返回JSON值转对象
     *
     * @param json json数据
     * @return 实体对象
     */
    @Override
    public List<AppGuidMenu> AppGuidDateList(String json) {
        // The anonymous TypeToken subclass keeps the full List<AppGuidMenu> type at runtime, which
        // Gson needs to build AppGuidMenu elements rather than generic maps.
        List<AppGuidMenu> appGuidMenu = new JsonData().jsonToList(json, new TypeToken<List<AppGuidMenu>>() {
        }.getType());
        return appGuidMenu;
    }

    /**
     * 拿到返回JSON值转对象
     *
     * @param json json数据
     * @return 实体对象
     */
    @Override
    public AppGuidMenu AppGuidDate(String json) {
        String ResultJson = CustomUtils.ReJsonVtr(json);
        AppGuidMenu appGuidMenu = new JsonData().jsonToBean(ResultJson, AppGuidMenu.class);
        return appGuidMenu;
    }

    /**
     * 分析流程信息集合
     *
     * @param json
     * @return
     */
    @Override
    public List<AppSignFlow> AppSignFlowList(String json) {
        List<AppSignFlow> object = new JsonData().jsonToList(json, new TypeToken<List<AppSignFlow>>() {
        }.getType());
        return object;
    }
    /**
     * 获取协议
     *
     * @param json
     * @return
     */
    @Override
    public XieYi XieyiCls(String json) {
        String ResultJson = CustomUtils.ReJsonVtr(json);
        XieYi xieYi = new JsonData().jsonToBean(ResultJson, XieYi.class);
        return xieYi;
    }

    /**
     * 根据订单Id获取订单详情
     *
     * @return
     */
    @Override
    public OrderDetails getOrderDetial(String json) {
        String ResultJson = CustomUtils.ReJsonVtr(json);
        OrderDetails orderDetails = new JsonData().jsonToBean(ResultJson, OrderDetails.class);
        return orderDetails;
    }

    /**
     * 获取我的课程订单列表
     *
     * @return
     */
    @Override
    public List<OrderDetails> GetMyCourseList(String json, boolean IsLiveType) {
        // With the flag false the json is parsed unchanged. With it true the text first goes
        // through ReJsonVtr, the step the single-object parsers here always take.
        if (IsLiveType)
            json = CustomUtils.ReJsonVtr(json);
        List<OrderDetails> orderDetailsList = new JsonData().jsonToList(json, new TypeToken<List<OrderDetails>>() {
        }.getType());
        return orderDetailsList;
    }
}
