/*
 * Posts question, paper and practice requests and turns their JSON replies into entity objects or
 * lists. ProblemMethods adds the "xkwphone" field and a fresh "token" to the form map, then posts
 * asynchronously to Config.URL_PAth plus the action. The list parsers all follow one pattern: when
 * urldad is true the reply first goes through CustomUtils.ReJsonVtr, then JsonData.jsonToList
 * builds the list for the element type given by a TypeToken. The single-object parsers differ:
 * ProblemDate and uestionLib always run ReJsonVtr first, while PaperRepot and RecordGetpot never
 * do. The class keeps no state between calls.
 */
package com.evvinix.lorvivo.dao.impl;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.entity.personal.AppMoneyLogs;
import com.evvinix.lorvivo.entity.personal.AppMoneySource;
import com.evvinix.lorvivo.entity.personal.AppQuestion;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.AppChallenge;
import com.evvinix.lorvivo.entity.question.AppDailyPractice;
import com.evvinix.lorvivo.entity.question.AppRankingList;
import com.evvinix.lorvivo.entity.question.ExpertsSuggest;
import com.evvinix.lorvivo.entity.question.Paper;
import com.evvinix.lorvivo.entity.question.PaperRepot;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.RecordGet;
import com.evvinix.lorvivo.entity.question.Report;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemImpl implements IProblem {
    @Override
    public void ProblemMethods(String action, Map<String, String> map2, OkHttpClientManager.ResultCallback<String> callback) {
        // A null map is replaced so the fixed fields can be added; a non-null caller map is
        // modified in place.
        if (null==map2) {
            map2=new HashMap<>();
        }
        map2.put("xkwphone", "app");
        // The token is computed again on each call, not cached.
        map2.put("token",CustomUtils.getTimeStampToMd5());
        // The URL is plain concatenation, so action must carry any path separator that
        // Config.URL_PAth lacks.
        OkHttpClientManager.postAsyn(Config.URL_PAth +action,callback,map2);
    }

    @Override
    public Paper ProblemDate(String data) {
         // Unlike the list parsers, this always runs ReJsonVtr, so it must be given the raw reply,
         // not text that was already converted.
         data=CustomUtils.ReJsonVtr(data);
        Paper paper=new JsonData().jsonToBean(data,Paper.class);
        return paper;
    }

    @Override
    public List<Paper> ListProblemDate(String data, boolean urldad) {
        // Callers pass false when data is already plain list JSON, so ReJsonVtr is not applied
        // twice.
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        // The anonymous TypeToken subclass keeps the full List<Paper> type, including the element
        // type that erasure would otherwise drop.
        List<Paper> paper=new JsonData().jsonToList(data, new TypeToken<List<Paper>>(){}.getType());

        return paper;
    }

    @Override
    public List<QuestionLib> ListQuestionLibDate(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<QuestionLib> paper=new JsonData().jsonToList(data, new TypeToken<List<QuestionLib>>(){}.getType());

        return paper;
    }

    @Override
    public PaperRepot PaperRepot(String data) {
        // No ReJsonVtr step here: data must already be the plain bean JSON.
        PaperRepot paperRepot=new JsonData().jsonToBean(data, PaperRepot.class);
        return paperRepot;
    }

    @Override
    public List<Report> Reportpot(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<Report> paper=new JsonData().jsonToList(data, new TypeToken<List<Report>>(){}.getType());

        return paper;
    }

    @Override
    public RecordGet RecordGetpot(String data) {
        // Same as PaperRepot: no ReJsonVtr step, so the caller passes JSON that is ready to parse.
        RecordGet recordGet=new JsonData().jsonToBean(data, RecordGet.class);
        return recordGet;
    }

    @Override
    public List<ExpertsSuggest> ExpertsSuggestList(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<ExpertsSuggest> paper=new JsonData().jsonToList(data, new TypeToken<List<ExpertsSuggest>>(){}.getType());

        return paper;
    }

    @Override
    public List<WrongOrColltion> WrongOrColltionlist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<WrongOrColltion> paper=new JsonData().jsonToList(data, new TypeToken<List<WrongOrColltion>>(){}.getType());

        return paper;
    }

    @Override
    public QuestionLib uestionLib(String data) {
        // Always converts first, like ProblemDate.
        data=CustomUtils.ReJsonVtr(data);
        QuestionLib paper=new JsonData().jsonToBean(data,QuestionLib.class);
        return paper;
    }

    @Override
    public List<AppQuestion> AppQuestionlist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<AppQuestion> paper=new JsonData().jsonToList(data, new TypeToken<List<AppQuestion>>(){}.getType());

        return paper;
    }

    @Override
    public List<AppRankingList> AppRankinglist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<AppRankingList> paper=new JsonData().jsonToList(data, new TypeToken<List<AppRankingList>>(){}.getType());

        return paper;
    }

    @Override
    public List<User> XkbUserlist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        // The element type is User from the personal package, although the call sits with the
        // question parsers; only the TypeToken decides what is built.
        List<User> paper=new JsonData().jsonToList(data, new TypeToken<List<User>>(){}.getType());

        return paper;
    }

    @Override
    public List<AppDailyPractice> AppDayslist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<AppDailyPractice> paper=new JsonData().jsonToList(data, new TypeToken<List<AppDailyPractice>>(){}.getType());

        return paper;
    }

    @Override
    public List<AppChallenge> AppChangelist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<AppChallenge> paper=new JsonData().jsonToList(data, new TypeToken<List<AppChallenge>>(){}.getType());

        return paper;
    }

    @Override
    public List<AppMoneySource> AppCurrentlist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        // AppCurrentlist and AppLogslist below differ only in their element types: AppMoneySource
        // here and AppMoneyLogs next.
        List<AppMoneySource> paper=new JsonData().jsonToList(data, new TypeToken<List<AppMoneySource>>(){}.getType());

        return paper;
    }

    @Override
    public List<AppMoneyLogs> AppLogslist(String data, boolean urldad) {
        if (urldad) {
            data=CustomUtils.ReJsonVtr(data);
        }
        List<AppMoneyLogs> paper=new JsonData().jsonToList(data, new TypeToken<List<AppMoneyLogs>>(){}.getType());

        return paper;
    }
}
