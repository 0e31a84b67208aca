package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.course.CourseSetList;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.evvinix.lorvivo.entity.home.HomeVideoList;
import com.evvinix.lorvivo.entity.personal.UserColligationScore;
import com.evvinix.lorvivo.entity.question.CurrentState;
import com.evvinix.lorvivo.entity.question.DidRecord;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;

import java.util.List;
import java.util.Map;

/**
 * 课程调用接口
 */
public interface ICourse {

    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void CourseMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 数据对象
     */
    Course CourseDate(String json, boolean IsLiveType);

    /**
     * 拿到返回图文课JSON值转对象集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 数据对象
     */
    List<Course> listCourseDate(String json, boolean IsLiveType);

    /**
     * 拿到返回图文课JSON值转对象集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 数据对象
     */
    List<CourseNew> listCourseNewDate(String json, boolean IsLiveType);

    /**
     * 向上转型
     * @param courseSetList
     * @return
     */
    List<Course> listCourseDate(CourseSetList courseSetList);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<ProblemInfoLocalBean> InforproblemDate(String json, boolean IsLiveType);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<CurrentState> listCurrentState(String json, boolean IsLiveType);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    DidRecord DidRecordDate(String json);


    /**
     * 获取用户成绩数据集合转实体对象
     *
     * @param json json数据
     * @return
     */
    List<UserColligationScore> listUserScores(String json, boolean IsLiveType);

    /**
     * 根据大纲Id在返回的字典Map中拿到对应的返回数据集合对象
     *
     * @param UserScores 成绩集合
     * @param CourseId   大纲Id
     * @return
     */
    UserColligationScore getUserScores(List<UserColligationScore> UserScores, Integer CourseId);


    /**
     * 获取用户成绩数据集合转实体对象
     *
     * @param json
     * @return
     */
    UserColligationScore getUserScores(String json);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppNews> NewsDate(String json, boolean IsLiveType);

    /**
     * 课程班型列表
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<CourseSetList> CourseListbxDate(String json, boolean IsLiveType);

    /**
     * 视频配置调用
     *
     * @param nURL
     * @param params
     * @param callback
     */
    void CallPostAsyn(String nURL, Map<String, String> params, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * 加载首页推荐视屏
     * @param json
     * @return
     */
    HomeVideoList GetHomeVideoListByJson(String json);
}
