package com.evvinix.lorvivo.util;

import android.app.Activity;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;
import com.lorvivo.greendao.entity.LearnRecord;
import com.lorvivo.greendao.util.LearnRecordDaoUtils;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 下载用户的做题记录存入本地, 记下下载时间
 */
public class OffLineQuestionDataUtil {
    private static OffLineQuestionDataUtil instance;
    private Activity activity;

    public static synchronized OffLineQuestionDataUtil getInstance() {
        if (instance == null) {
            instance = new OffLineQuestionDataUtil();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void downloadUserRecord(Integer userId, final Integer courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("courseId", courseId + "");
        final String timeKey = Config.LAST_DOWN_LOAD_TIME + userId + courseId;
        new CourseImpl().CourseMethods(Config.DOWNLOAD_LEARN_RECORD, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                BUG.showToast(activity, "同步失败");
            }

            @Override
            public void onResponse(String response) {
                if (CustomUtils.ReJsonStr(response) != 1) {
                    BUG.showToast(activity, "同步失败");
                    return;
                }
                List<LearnRecord> records = new JsonData().jsonToList(CustomUtils.ReJsonVtr(response),
                        new TypeToken<List<LearnRecord>>() {
                        }.getType());
                new LearnRecordDaoUtils().insertOrNot(records, courseId);
                DemoApplication.getInstance().setValueForApplication(timeKey,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                BUG.showToast(activity, "同步成功");
            }
        });
    }
}
