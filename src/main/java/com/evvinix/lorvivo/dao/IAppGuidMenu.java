package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.home.AppGuidMenu;
import com.evvinix.lorvivo.entity.home.AppSignFlow;
import com.evvinix.lorvivo.entity.personal.XieYi;

import java.util.List;
import java.util.Map;

/**
 * Eduol接口专用
 */
public interface IAppGuidMenu {

    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void AppGuidMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json json数据
     * @return 实体对象
     */
    List<AppGuidMenu> AppGuidDateList(String json);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json json数据
     * @return 实体对象
     */
    AppGuidMenu AppGuidDate(String json);

    /**
     * 分析流程信息集合
     *
     * @param json
     * @return
     */
    List<AppSignFlow> AppSignFlowList(String json);

    /**
     * 获取协议
     *
     * @param json
     * @return
     */
    XieYi XieyiCls(String json);

    /**
     * 根据订单Id获取订单详情
     *
     * @return
     */
    OrderDetails getOrderDetial(String json);


    /**
     * 获取我的课程订单列表
     *
     * @return
     */
    List<OrderDetails> GetMyCourseList(String json,boolean Type);
}
