/*
 * Sends question-area requests and parses their replies into teachers, topics, videos, comments
 * and a JPush object. QuestionMethods adds the "xkwphone" field and a fresh "token" to the form
 * map and posts asynchronously to Config.URL_PAth plus the action. The parsers run
 * CustomUtils.ReJsonVtr first depending on the method: the list parsers do so only when urldad is
 * true, GetTopic always does, and GetTopicList and GetJpush never do.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.personal.Teacher;
import com.evvinix.lorvivo.entity.question.AppComment;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.push.JPush;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionImpl implements IQuestion {

    @Override
    public void QuestionMethods(String action, Map<String, String> map2, OkHttpClientManager.ResultCallback<String> callback) {
        // A null map is replaced; a caller's map gains the two fixed keys in place.
        if (map2 == null) {
            map2 = new HashMap<>();
        }
        map2.put("xkwphone", "app");
        map2.put("token", CustomUtils.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(Config.URL_PAth + action, callback, map2);
    }

    @Override
    public List<Teacher> GetTeacherList(String data, boolean urldad) {
        if (urldad) {
            data = CustomUtils.ReJsonVtr(data);
        }
        List<Teacher> teachers = new JsonData().jsonToList(data, new TypeToken<List<Teacher>>() {
        }.getType());

        return teachers;
    }

    @Override
    public List<Topic> GetTopicList(String data) {
        // There is no urldad switch here, so data must already be plain list JSON.
        List<Topic> teachers = new JsonData().jsonToList(data, new TypeToken<List<Topic>>() {
        }.getType());
        return teachers;
    }

    @Override
    public Topic GetTopic(String data) {
        // Always converts first, so this expects the raw reply text.
        data = CustomUtils.ReJsonVtr(data);
        return new JsonData().jsonToBean(data, Topic.class);
    }

    @Override
    public List<Video> GetVideosList(String data, boolean urldad) {
        if (urldad) {
            data = CustomUtils.ReJsonVtr(data);
        }
        List<Video> teachers = new JsonData().jsonToList(data, new TypeToken<List<Video>>() {
        }.getType());

        return teachers;
    }

    @Override
    public List<AppComment> GetCcomtList(String data, boolean urldad) {
        if (urldad) {
            data = CustomUtils.ReJsonVtr(data);
        }
        List<AppComment> teachers = new JsonData().jsonToList(data, new TypeToken<List<AppComment>>() {
        }.getType());

        return teachers;
    }

    @Override
    public JPush GetJpush(String data) {
        // Parses data directly with no ReJsonVtr step.
        return new JsonData().jsonToBean(data,JPush.class);
    }

}
