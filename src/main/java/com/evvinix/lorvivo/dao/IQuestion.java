package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.personal.Teacher;
import com.evvinix.lorvivo.entity.question.AppComment;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.push.JPush;

import java.util.List;
import java.util.Map;

/**
 * 提问调用接口
 *
 */
public interface IQuestion {
    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void QuestionMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);


    /**
     * 拿到返回JSON值转对象
     *
     * @param json json数据
     * @return 实体对象
     */
    List<Topic> GetTopicList(String json);
    /**
     * 拿到返回JSON值转对象
     *
     * @param json json数据
     * @return 实体对象
     */
    List<Teacher> GetTeacherList(String json,boolean IsLiveType);


    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    Topic GetTopic(String json);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    JPush GetJpush(String json);


    /**
     * 评论列表
     *
     * @param json
     * @return
     */
    List<AppComment> GetCcomtList(String json, boolean IsLiveType);

    /**
     * 视频列表
     *
     * @param json
     * @return
     */
    List<Video> GetVideosList(String json, boolean IsLiveType);

}
