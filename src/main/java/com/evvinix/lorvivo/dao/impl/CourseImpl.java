/*
 * Sends course-related form posts and converts the JSON replies into course, question, score, news
 * and home-video objects. CourseMethods and CallPostAsyn both post to Config.URL_PAth plus a
 * relative url and hand the reply to the callback; only CourseMethods adds the fixed xkwphone pair
 * and a fresh token. Most parsers take an IsLiveType flag that decides whether the text first goes
 * through CustomUtils.ReJsonVtr before JsonData converts it with Gson.
 * listCourseDate(CourseSetList) builds its result from an already parsed tree, and
 * getUserScores(List, Integer) picks one entry out of a parsed score list. No fields are kept, so
 * each call stands alone.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.course.CourseSetList;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.evvinix.lorvivo.entity.home.HomeVideo;
import com.evvinix.lorvivo.entity.home.HomeVideoList;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.personal.UserColligationScore;
import com.evvinix.lorvivo.entity.question.CurrentState;
import com.evvinix.lorvivo.entity.question.DidRecord;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程调用类
 * <p>
 */
public class CourseImpl implements ICourse {


    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    @Override
    public void CourseMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        // The map is written to directly with no null check, so callers must pass a non-null,
        // mutable map. The caller's map keeps the added xkwphone and token entries afterwards.
        map.put("xkwphone", "app");
        map.put("token", CustomUtils.getTimeStampToMd5());
        String nurl = "";
        if (url.equals(Config.EduGetCoruseMeth)) {
            nurl = Config.URL_PAth + url;
        } else {
            nurl = Config.URL_PAth + url;
        }
        OkHttpClientManager.postAsyn(nurl, callback, map);
    }

    /**
     * 拿到返回图文课JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 数据对象
     */
    @Override
    public Course CourseDate(String json, boolean IsLiveType) {
        // IsLiveType decides whether the text goes through CustomUtils.ReJsonVtr before Gson
        // parsing. The same switch is repeated in the other flagged parsers of this class, except
        // listUserScores.
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        Course course = new JsonData().jsonToBean(json, Course.class);
        return course;
    }

    /**
     * 拿到返回图文课JSON值转对象集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 数据对象
     */
    @Override
    public List<Course> listCourseDate(String json, boolean IsLiveType) {
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<Course> courseList = new JsonData().jsonToList(json, new TypeToken<List<Course>>() {
        }.getType());
        return courseList;
    }

    /**
     * 拿到返回图文课JSON值转对象集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 数据对象
     */
    @Override
    public List<CourseNew> listCourseNewDate(String json, boolean IsLiveType) {
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<CourseNew> courseNewList = new JsonData().jsonToList(json, new TypeToken<List<CourseNew>>() {
        }.getType());
        return courseNewList;
    }


    /**
     *  CourseSetList 转型 到 Course
     * @param CourseSetList
     * @return
     */
    @Override
    public List<Course> listCourseDate(CourseSetList CourseSetList) {
        /**
         * 向上转型
         */
        List<Course> courseList = new ArrayList<>();// 返回列表
        // Holds the child entries after they have been stamped with the parent's data, so the
        // second loop can build one Course per child.
        List<CourseSetList> CopySetList = new ArrayList<>();// 保存所有科目
        if (CourseSetList != null) {
            List<CourseSetList> gxCourseSetList = CourseSetList.getVideoMateriaPropers();
            if (gxCourseSetList != null && !gxCourseSetList.isEmpty()) {
                // Each child is changed in place. It takes the parent's id and name as its
                // subcourse fields and shares the parent's video list, so the caller's
                // CourseSetList tree is modified too.
                for (CourseSetList courseSetList : gxCourseSetList) {// 更新数据并保存
                    courseSetList.setSubcourseId(CourseSetList.getId());
                    courseSetList.setSubcourseName(CourseSetList.getName());
                    courseSetList.setVideos(CourseSetList.getVideos());
                    CopySetList.add(courseSetList);
                }
            }

            // Example: a parent whose videos have materiaProper values 1, 2, 1, with children of
            // materiaProper 1 and 2, gives two Courses. The first is named after child 1 and holds
            // videos one and three; the second is named after child 2 and holds video two.
            if (!CopySetList.isEmpty()) {
                for (CourseSetList courseSetList : CopySetList) {
                    Course course = new Course();
                    List<Video> videos = new ArrayList<>();
                    // Only the parent's videos whose materiaProper equals the child's are kept. A
                    // child with no matching video still yields a Course, with an empty video
                    // list.
                    for (Video video : courseSetList.getVideos()) {
                        if (video.getMateriaProper().equals(courseSetList.getMateriaProper())) {
                            videos.add(video);
                        }
                    }
                    course.setName(courseSetList.getMateriaProperName());
                    course.setVideos(videos);
                    courseList.add(course);
                }
            }
        }
        // A null argument, or a parent with a null or empty child list, returns an empty list
        // rather than null.
        return courseList;
    }


    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    @Override
    public List<ProblemInfoLocalBean> InforproblemDate(String json, boolean IsLiveType) {
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<ProblemInfoLocalBean> problemInfoBeen = new JsonData().jsonToList(json, new TypeToken<List<ProblemInfoLocalBean>>() {
        }.getType());
        return problemInfoBeen;
    }

    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    @Override
    public List<CurrentState> listCurrentState(String json, boolean IsLiveType) {
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<CurrentState> currentStates = new JsonData().jsonToList(json, new TypeToken<List<CurrentState>>() {
        }.getType());
        return currentStates;
    }

    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    @Override
    public DidRecord DidRecordDate(String json) {
        // Parsed as given, with no ReJsonVtr step.
        DidRecord didRecordBean = new JsonData().jsonToBean(json, DidRecord.class);
        return didRecordBean;
    }

    @Override
    public List<UserColligationScore> listUserScores(String json, boolean IsLiveType) {
        // IsLiveType is not consulted here; the text is always parsed as given.
        List<UserColligationScore> userColligationScore = new JsonData().jsonToList(json, new TypeToken<List<UserColligationScore>>() {
        }.getType());
        return userColligationScore;
    }

    @Override
    public UserColligationScore getUserScores(List<UserColligationScore> UserScores, Integer CourseId) {
        UserColligationScore userColligationScore = null;
        if (UserScores != null) {
            // The loop does not stop at a match, so when subcourse ids repeat the last matching
            // entry is returned. No match, or a null list, gives null.
            for (UserColligationScore item : UserScores) {
                if (item.getSubcourseId().equals(CourseId)) {
                    userColligationScore = item;
                }
            }
        }
        return userColligationScore;
    }

    @Override
    public UserColligationScore getUserScores(String json) {
        UserColligationScore userColligationScore = new JsonData().jsonToBean(json, UserColligationScore.class);
        return userColligationScore;
    }

    @Override
    public List<AppNews> NewsDate(String json, boolean IsLiveType) {
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<AppNews> appNews = new JsonData().jsonToList(json, new TypeToken<List<AppNews>>() {
        }.getType());
        return appNews;
    }

    @Override
    public List<CourseSetList> CourseListbxDate(String json, boolean IsLiveType) {
        if (IsLiveType) {
            json = CustomUtils.ReJsonVtr(json);
        }
        List<CourseSetList> courseSetLists = new JsonData().jsonToList(json, new TypeToken<List<CourseSetList>>() {
        }.getType());
        return courseSetLists;
    }

    @Override
    public void CallPostAsyn(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
        // Posts the map as passed, without the xkwphone and token entries that CourseMethods adds.
        OkHttpClientManager.postAsyn(Config.URL_PAth + url, callback, map);
    }

    @Override
    public HomeVideoList GetHomeVideoListByJson(String json) {
        HomeVideoList homeVideoList = new HomeVideoList();
        // The parsed list is wrapped in a new HomeVideoList holder. The holder is created whatever
        // the parse returns.
        List<HomeVideo> home = new JsonData().jsonToList(json, new TypeToken<List<HomeVideo>>() {
        }.getType());
        homeVideoList.setHomeVideoList(home);
        return homeVideoList;
    }


}
