package com.evvinix.lorvivo.dao;

import com.evvinix.lorvivo.common.http.OkHttpClientManager;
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

import java.util.List;
import java.util.Map;

/**
 * 做题调用接口
 */
public interface IProblem {
    /**
     * 获取列表数据
     *
     * @param url      调用父方法的地址
     * @param map      传入值
     * @param callback 回调接口
     */
    void ProblemMethods(String url, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);


    /**
     * 拿到返回JSON值转对象
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<Paper> ListProblemDate(String json, boolean IsLiveType);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    Paper ProblemDate(String json);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    PaperRepot PaperRepot(String json);

    /**
     * 拿到返回JSON值转对象
     *
     * @param json
     * @return
     */
    RecordGet RecordGetpot(String json);

    /**
     * 报告集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<Report> Reportpot(String json, boolean IsLiveType);

    /**
     * 获取题库失败或收藏集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<WrongOrColltion> WrongOrColltionlist(String json, boolean IsLiveType);

    /**
     * 小坑帮预测结果用户信息表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<User> XkbUserlist(String json, boolean IsLiveType);


    /**
     * 分析每日一练表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppDailyPractice> AppDayslist(String json, boolean IsLiveType);

    /**
     * 分析挑战赛表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppChallenge> AppChangelist(String json, boolean IsLiveType);

    /**
     * 分析排行榜表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppRankingList> AppRankinglist(String json, boolean IsLiveType);

    /**
     * 分析赚取学币来源表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppMoneySource> AppCurrentlist(String json, boolean IsLiveType);

    /**
     * 分析赚取/消费明细表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppMoneyLogs> AppLogslist(String json, boolean IsLiveType);

    /**
     * 分析学币题目表集合
     *
     * @param json       json数据
     * @param IsLiveType 类型
     * @return 实体对象
     */
    List<AppQuestion> AppQuestionlist(String json, boolean IsLiveType);

    /**
     * 分析题库抽题集合
     *
     * @param json
     * @return
     */
    List<QuestionLib> ListQuestionLibDate(String json, boolean IsLiveType);

    /**
     * 分析题库抽题实体
     *
     * @param json
     * @return
     */
    QuestionLib uestionLib(String json);

    /**
     * 获取专家解析集合
     * @param json
     * @return
     */
    List<ExpertsSuggest> ExpertsSuggestList(String json, boolean byEncryption);
}
