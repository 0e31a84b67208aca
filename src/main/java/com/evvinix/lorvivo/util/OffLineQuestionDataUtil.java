package com.evvinix.lorvivo.util;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvivo.greendao.entity.LearnRecord;
import com.lorvivo.greendao.util.LearnRecordDaoUtils;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 学习记录同步: 上传本地未上传的记录, 再下载服务器记录存入本地, 记下同步时间并刷新图表
 */
public class OffLineQuestionDataUtil {
    private static OffLineQuestionDataUtil instance;
    private Activity activity;
    private LearnRecordDaoUtils daoUtils;

    public static synchronized OffLineQuestionDataUtil getInstance() {
        if (instance == null) {
            instance = new OffLineQuestionDataUtil();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        daoUtils = new LearnRecordDaoUtils();
    }

    public void downloadUserRecord(final Integer userId, final Integer courseId) {
        if (!CustomUtils.isNetWorkConnected(activity)) {
            ToastUtils.showShort("网络不可用");
            return;
        }
        final String timeKey = Config.LAST_DOWN_LOAD_TIME + userId + courseId;
        final String lastTime = DemoApplication.getInstance().getValueForApplication(timeKey);
        List<LearnRecord> upLoad = daoUtils.queryUpLoad(userId, lastTime, courseId);
        if (upLoad == null || upLoad.isEmpty()) {
            download(userId, courseId, timeKey, lastTime);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("courseId", courseId + "");
        map.put("records", new Gson().toJson(upLoad));
        new CourseImpl().CourseMethods(Config.UPLOAD_LEARN_RECORD, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("同步失败");
            }

            @Override
            public void onResponse(String response) {
                if (CustomUtils.ReJsonStr(response) == 1) {
                    daoUtils.updateAllState(userId);
                    download(userId, courseId, timeKey, lastTime);
                } else {
                    ToastUtils.showShort("同步失败");
                }
            }
        });
    }

    private void download(final Integer userId, final Integer courseId, final String timeKey, String lastTime) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("courseId", courseId + "");
        map.put("lastDownLoadTime", lastTime == null ? "default" : lastTime);
        new CourseImpl().CourseMethods(Config.DOWNLOAD_LEARN_RECORD, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("同步失败");
            }

            @Override
            public void onResponse(String response) {
                int s = CustomUtils.ReJsonStr(response);
                if (s != 1 && s != 2000) {
                    ToastUtils.showShort("同步失败");
                    return;
                }
                if (s == 1) {
                    List<LearnRecord> records = new JsonData().jsonToList(CustomUtils.ReJsonVtr(response),
                            new TypeToken<List<LearnRecord>>() {
                            }.getType());
                    daoUtils.insertOrNot(records, courseId);
                }
                DemoApplication.getInstance().setValueForApplication(timeKey,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                EventBus.getDefault().post(new MessageEvent("REFRESH_CHART", null));
                ToastUtils.showShort("同步成功");
            }
        });
    }
}
