/*
 * Holds the app's static settings: full server addresses derived from HOST, endpoint paths
 * relative to the server root, external-storage folders, preference keys and two mutable page
 * positions. Full addresses are ready to load as they are, while each endpoint path has no host
 * and no leading slash, so a caller joins it to URL_PAth. The final values are computed once when
 * the class initializes, which fixes HOST and the storage folders for the life of the process.
 */
package com.evvinix.lorvivo.base;

import android.os.Environment;

/**
 * 全局配置: 服务器地址, 接口路径, 本地目录和偏好键.
 * Every address comes from HOST, read once from the system property "lorvivo.host"
 * (default http://127.0.0.1:8080). Tests set the property to the backend's port before the app starts.
 * URL_PAth ends with "/", so both "/tiku/x.do" and "tiku/x.do" joins reach the server (it collapses "//").
 */
public class Config {

    /**
     * Read once at class initialization; changing the system property after Config is first
     * touched has no effect, and when the property is absent the fallback given here is used.
     */
    public static final String HOST = System.getProperty("lorvivo.host", "http://127.0.0.1:8080");

    /** 服务器根路径 */
    public static final String URL_PAth = HOST + "/";
    /** 图片 */
    public static final String URL_UrlitemImgs = URL_PAth + "static/itemImgs/";
    /**
     * Image bases end with "/", so appending a file name gives the full address, e.g. URL_UrlImgs
     * + "a.png" is HOST + "/static/imgs/a.png".
     */
    public static final String URL_UrlImgs = URL_PAth + "static/imgs/";
    /** 新闻/问题页面, 课程页面 */
    public static final String URL_UrlHtml = URL_PAth + "static/html/";
    /**
     * The HTML bases work the same way: a page name appended to either one reaches a file under
     * static/html/ or static/courseHtml/.
     */
    public static final String URL_CourseHtml = URL_PAth + "static/courseHtml/";
    /** 官网, 协议, 说明 */
    public static final String URL_fitst = URL_PAth + "index.html";
    /**
     * These are complete page addresses, unlike the relative paths further down, so they can be
     * opened without any further joining.
     */
    public static final String USER_AGREEMENT = URL_PAth + "static/agreement/userAgreement.html";
    public static final String USER_PRIVACY = URL_PAth + "static/agreement/userPrivacy.html";
    public static final String RETRIEVEPASSWORD = URL_PAth + "static/appRegist/retrievePassword.html";
    public static final String URL_Explain = URL_PAth + "static/agreement/intelligentExplain.html";
    /** 活动文字 (GET, 第一行) */
    public static final String HdongUrl = URL_PAth + "static/hdong.txt";

    /** 用户 */
    public static final String EduLoginMeth = "tiku/user/userLoginNoLogin.do";
    /**
     * Endpoint paths carry no host; joined to URL_PAth, this one becomes HOST +
     * "/tiku/user/userShanYanLoginNoLogin.do".
     */
    public static final String LOGIN_BY_SHANYAN = "tiku/user/userShanYanLoginNoLogin.do";
    public static final String EduToken = "tiku/user/getTokenNoLogin.do";
    public static final String EduEditUserMeth = "tiku/user/editUser.do";
    public static final String EdeditInfox = "tiku/user/editEducation.do";
    /** 最新版本: V {versionCode, versionName, versionInfo, apkUrl} */
    public static final String GET_APP_VERSION = "app/version/getNewVersionNoLogin.do";

    /** 课程 */
    public static final String EduGetCoruseMeth = "tiku/course/getCourseListNoLogin.do";
    /**
     * A separate path from EduGetCoruseMeth, differing only by "New" before "NoLogin.do", so each
     * constant reaches its own server endpoint.
     */
    public static final String EduGetCoruseMethNew = "tiku/course/getCourseListNewNoLogin.do";
    public static final String EduSetCoruseMeth = "tiku/course/setUserCourse.do";
    public static final String GET_SHORT_NAME = "tiku/course/getShortNameNoLogin.do";
    public static final String EdugetImg = "app/ad/getImgNoLogin.do";
    public static final String EduNesw = "app/news/getNewsListNoLogin.do";
    public static final String AddCourse = "app/course/getBanXingListNoLogin.do";
    public static final String Edbanxing = "app/course/getItemListNoLogin.do";
    public static final String EduCourseList = "app/course/getCourseTypeListNoLogin.do";
    public static final String EdWeixin = "app/course/getWeixinNoLogin.do";
    public static final String HomeGetVideoListMore = "app/course/getVideoListMoreNoLogin.do";
    public static final String GET_ALL_AUDITION_COURSE_NEW = "app/course/getAuditionCourseNoLogin.do";
    public static final String GET_ALL_COURSE_QUESTION_NO_LOGIN = "tiku/course/getAllCourseQuestionNoLogin.do";
    public static final String GET_SEARCH_COURSE_RESULT = "app/course/searchCourseNoLogin.do";
    public static final String EdProcess = "app/course/getProcessNoLogin.do";
    /**
     * Paths fall under two roots, "tiku/" and "app/", and both resolve against the same URL_PAth,
     * so one HOST serves all of them.
     */
    public static final String EdChapterweight = "tiku/course/getChapterWeightNoLogin.do";

    /** 题库 */
    public static final String EduGetChapterpracticeMeth = "tiku/chapter/getChapterPractice.do";
    public static final String EduGetUserSummryMeth = "tiku/chapter/getUserSummary.do";
    public static final String EduGetPaperByMeth = "tiku/paper/getPaperList.do";
    public static final String EduGetPaperBy = "tiku/paper/getPaperBy.do";
    public static final String EduGetQuestionMeth = "tiku/question/getQuestionList.do";
    public static final String EduSaveUserCurrentMeth = "tiku/currentState/saveUserCurrentState.do";
    public static final String EduSubmitday = "tiku/daily/submitDailyPractice.do";
    public static final String EduSubmitChall = "tiku/challenge/submitChallenge.do";
    public static final String EduDayList = "tiku/daily/getDailyPracticeList.do";
    public static final String EduChangeList = "tiku/challenge/getChallengeList.do";
    public static final String EduRankingList = "tiku/ranking/getRankingList.do";
    public static final String EduXkwMoneyList = "tiku/ranking/getXkwMoneyList.do";
    public static final String EduCompromList = "tiku/question/getCommonProblemsNoLogin.do";
    public static final String EduGetExpertsSuggest = "tiku/report/getExpertsSuggest.do";
    public static final String EduGetReportSummary = "tiku/report/getReportSummary.do";
    public static final String EdugGetPaperReport = "tiku/report/getPaperReport.do";
    public static final String EduGetWrongReviews = "tiku/wrong/getWrongReviews.do";
    public static final String EdugetUserCollections = "tiku/collection/getUserCollections.do";
    public static final String EdugGetRedoQuestion = "tiku/record/getRedoQuestion.do";
    public static final String EdugGtWrongReviewCount = "tiku/wrong/getWrongReviewCount.do";
    public static final String EdugetSubcourseCount = "tiku/collection/getSubcourseCount.do";
    public static final String EduDelWrongReview = "tiku/wrong/delWrongReview.do";
    public static final String EdueditUserCollection = "tiku/collection/editUserCollection.do";
    public static final String EduFeedback = "tiku/feedback/addFeedback.do";
    public static final String EduAppText = "tiku/feedback/addAppText.do";
    public static final String EduGetUserSocialList = "tiku/social/getUserSocialList.do";
    public static final String EduAddUserSocial = "tiku/social/addUserSocial.do";
    public static final String EduReplyUserSocial = "tiku/social/replyUserSocial.do";
    public static final String EduGetReplyList = "tiku/social/getReplyList.do";
    public static final String EduCComtList = "app/comment/getCommentListNoLogin.do";
    public static final String EduAddCComt = "app/comment/addComment.do";
    public static final String EduAddDiggUp = "app/comment/addDiggUp.do";
    public static final String EdugetBooks = "tiku/book/getBooks.do";
    public static final String EdugetTypeBooks = "tiku/book/getTypeBooks.do";
    /** 学习记录同步: 上传 (records 为 JSON 数组), 下载 (V 为数组) */
    public static final String DOWNLOAD_LEARN_RECORD = "tiku/learnRecord/getLearnRecord.do";

    /** 直播, 视频 */
    public static final String EduAppLive = "app/live/getLiveList.do";
    /**
     * Same base name as EduAppLive with a NoLogin suffix added, so the two constants name two
     * different endpoints.
     */
    public static final String EduLiveNoLogin = "app/live/getLiveListNoLogin.do";
    public static final String EduAppYY = "app/live/reserveLive.do";
    public static final String EduAppLiveurl = "app/live/getLiveUrl.do";
    public static final String EduAppUserLive = "app/live/userLive.do";
    public static final String EduLiveVidoesList = "app/live/getLiveVideosList.do";
    public static final String EduDiavideoListCopy = "app/video/getVideoList.do";
    public static final String EduVidoesjl = "app/video/saveVideoRecord.do";
    /**
     * EduVidoesjl and EduVidoesjlNew are two distinct paths that differ only in the New suffix.
     */
    public static final String EduVidoesjlNew = "app/video/saveVideoRecordNew.do";

    /** 本地目录 */
    public static final String savePathString = Environment.getExternalStorageDirectory() + "/lorvivo/video/";
    /**
     * Each folder is getExternalStorageDirectory() plus a fixed suffix ending in "/", evaluated
     * once at class load; the Old pair sits under a different top-level folder than the current
     * pair.
     */
    public static final String savePathString2 = Environment.getExternalStorageDirectory() + "/lorvivo/download/";
    public static final String savePathStringOld = Environment.getExternalStorageDirectory() + "/lorvivoOld/video/";
    public static final String savePathString2Old = Environment.getExternalStorageDirectory() + "/lorvivoOld/download/";
    /**
     * Courseware folder under the same lorvivo root as the current video and download folders.
     */
    public static final String COURSE_PPT_PATH = Environment.getExternalStorageDirectory() + "/lorvivo/ppt/";

    /** 偏好键 */
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_TYPE = "course_type_";
    public static final String LIVE_REVIEW_SELECTED_COURSE_ID = "live_review_selected_course_id";
    public static final String IS_FIRST_DO_QUESTION = "is_first_do_question";
    public static final String PROVINCE_ID = "province_id";
    public static final String SEARCH_COURSE_HISTORY = "search_course_history";
    public static final String LOGIN_TYPE_PASSWORD = "login_type_password";
    public static final String MY_COURSE_ITEM_IDS = "my_course_item_ids_";
    public static final String LAST_DOWN_LOAD_TIME = "last_down_load_time_";

    /** 当前选中的专业页 */
    public static int CURRENT_MAJOR_POSITION = 0;
    /**
     * Not final: these hold mutable process-wide state that starts at 0 on each process start, and
     * this class neither saves nor restores them.
     */
    public static int ZK_CURRENT_MAJOR_POSITION = 0;
}
