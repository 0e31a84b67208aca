/*
 * Holds the app-wide state and starts shared libraries. onCreate publishes the static instance and
 * context and reads the saved account, default course, profession choice, default city and IsOnly
 * value back from PreferenceService. It then sets up image loading, FileDownloader, DaoManager,
 * Utils, JPush and JAnalytics, and begins tracking live activities. Setters for the saved values
 * also write to pService under the same keys onCreate reads, while location city, course lists,
 * hdong, shortName and session live only in memory. Per-id stores such as video positions,
 * bookmarks and the answer sheet load the whole stored map or list, change one entry and write it
 * all back.
 */
package com.evvinix.lorvivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.util.PreferenceService;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorvivo.greendao.dao.DaoManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 应用入口: 初始化各组件, 保存全局状态 (账号, 默认课程, 专业等, 经 pService 持久化).
 */
public class DemoApplication extends Application {
    /**
     * Set in onCreate, so getInstance() and getContext() return null for anything that runs before
     * the Application is created.
     */
    private static DemoApplication instance;
    private static Context context;

    /** 本地缓存 */
    public PreferenceService pService;

    /**
     * Restored from pService in onCreate, and each matching setter below saves the new value too,
     * so memory and storage stay in step across restarts.
     */
    private User account;
    private Course deftCourse;
    private ProfessionSaveLocalBean professionChoose;
    private CityLocalBean defaultCity;
    /**
     * Kept in memory only, unlike defaultCity, so it is empty again after the process restarts.
     */
    private CityLocalBean locationCity;
    private String isOnly;
    private List<Course> courseList;
    private List<CourseNew> courseNewList;
    private List<Book> bookList;
    private Map<Integer, Item> homeCourseItems = new HashMap<>();
    private String hdong;
    private String shortName;
    private String session;
    /**
     * Holds every activity between its onActivityCreated and onActivityDestroyed callbacks; exit()
     * and isRunningApp() read it.
     */
    private LinkedList<Activity> activities = new LinkedList<>();

    private DisplayImageOptions options;
    private DisplayImageOptions optionsAvatar;
    private DisplayImageOptions optionsLogo;

    public static DemoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        pService = new PreferenceService(this);
        // These keys must match the ones the setters write, and each cast assumes the stored
        // object has the type the setter saved under that key.
        account = (User) pService.getAsObject("Emaccount");
        deftCourse = (Course) pService.getAsObject("DeftCourse");
        professionChoose = (ProfessionSaveLocalBean) pService.getAsObject("ProfessionChoose");
        defaultCity = (CityLocalBean) pService.getAsObject("DefaultCity");
        isOnly = pService.getAsString("IsOnly");

        // Builds the three DisplayImageOptions, so options(), optionsAvatar() and optionsLogo()
        // return null if called before this point.
        initImageLoader();
        FileDownloader.setup(this);
        DaoManager.getInstance().init(this);
        Utils.init(this);
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        // Only creation and destruction are tracked; the other callbacks are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    private void initImageLoader() {
        // The disk cache has no size cap and sits in the cache directory returned by StorageUtils.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)))
                .build();
        ImageLoader.getInstance().init(config);
        options = buildOptions(R.drawable.home_default);
        optionsAvatar = buildOptions(R.drawable.main_default_phone_avatar_big);
        optionsLogo = buildOptions(R.drawable.ic_launcher);
    }

    /**
     * One drawable serves as the placeholder while loading, for an empty URI and on failure, with
     * memory and disk caching both on.
     */
    private DisplayImageOptions buildOptions(int imageRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public DisplayImageOptions options() {
        return options;
    }

    public DisplayImageOptions optionsAvatar() {
        return optionsAvatar;
    }

    public DisplayImageOptions optionsLogo() {
        return optionsLogo;
    }

    /** 关闭所有界面 */
    public void exit() {
        // Loops over a copy because finishing an activity can lead to onActivityDestroyed removing
        // it from the live list, which would break iteration over that list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once so the list is empty even before the destroy callbacks arrive; their
        // later remove calls then find nothing.
        activities.clear();
    }

    /** 应用是否有界面在运行 */
    public boolean isRunningApp(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and answers true when any task's base activity belongs
        // to packageName; otherwise it falls back to whether this process still tracks a live
        // activity.
        for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
            if (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return !activities.isEmpty();
    }

    /**
     * Removes only the stored entry; the matching in-memory field keeps its value until the next
     * setter call or a process restart.
     */
    public void Clearn(String key) {
        pService.remove(key);
    }

    public User getAccount() {
        return account;
    }

    /** null 为退出登录 */
    public void setAccount(User account) {
        this.account = account;
        pService.put("Emaccount", account);
    }

    public Integer getAcountId() {
        // Null when no user is logged in.
        return account == null ? null : account.getId();
    }

    public Course getDeftCourse() {
        return deftCourse;
    }

    public void setDeftCourse(Course deftCourse) {
        this.deftCourse = deftCourse;
        pService.put("DeftCourse", deftCourse);
    }

    public ProfessionSaveLocalBean getProfessionChoose() {
        return professionChoose;
    }

    public void setProfessionChoose(ProfessionSaveLocalBean professionChoose) {
        this.professionChoose = professionChoose;
        pService.put("ProfessionChoose", professionChoose);
    }

    public CityLocalBean getDefaultCity() {
        return defaultCity;
    }

    public void setDefaultCity(CityLocalBean defaultCity) {
        this.defaultCity = defaultCity;
        pService.put("DefaultCity", defaultCity);
    }

    public CityLocalBean getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(CityLocalBean locationCity) {
        this.locationCity = locationCity;
    }

    public String getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(String isOnly) {
        this.isOnly = isOnly;
        pService.put("IsOnly", isOnly);
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public List<CourseNew> getCourseNewList() {
        return courseNewList;
    }

    public void setCouseNewList(List<CourseNew> courseNewList) {
        this.courseNewList = courseNewList;
    }

    /** 答题卡: 同一题目替换, 否则追加 */
    public void setProblem(SaveProblem problem) {
        // The answer sheet is read from storage on every call. The first saved entry whose
        // non-null DidQuestionId equals the new one is dropped and the new entry is appended, so a
        // redone question moves to the end: [q1, q2] plus a new q1 gives [q2, q1]. A problem with
        // a null DidQuestionId never matches and is always appended.
        List<SaveProblem> list = getsetProblem();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDidQuestionId() != null && list.get(i).getDidQuestionId().equals(problem.getDidQuestionId())) {
                list.remove(i);
                break;
            }
        }
        list.add(problem);
        // The whole list is written back; a fresh list from getsetProblem is an ArrayList, which
        // is Serializable.
        pService.put("SaveProblem", (Serializable) list);
    }

    @SuppressWarnings("unchecked")
    public List<SaveProblem> getsetProblem() {
        Object list = pService.getAsObject("SaveProblem");
        // Returns a new empty list when nothing is stored; changes to it are kept only if
        // setProblem writes the list back.
        return list == null ? new ArrayList<SaveProblem>() : (List<SaveProblem>) list;
    }

    /** 章节已做题目 id ("id,id,"), null 清空 */
    public void SaveDidChaptId(Integer chapterId, String ids) {
        // One entry per chapter under "DidChaptId" plus the id, so chapter 7 uses key DidChaptId7
        // and a null id gives DidChaptIdnull.
        pService.put("DidChaptId" + chapterId, ids);
    }

    public String getDidChaptId(Integer chapterId) {
        return pService.getAsString("DidChaptId" + chapterId);
    }

    /** 已购科目的资料属性: 键为属性, 值为科目 id; 未购为 null */
    public Map<String, Integer> getMateriaBuy(Integer subcourseId) {
        // Returns null, never an empty map, when no user is logged in, the order has no config, or
        // no pair matches.
        if (account == null || account.getOrderDetails() == null || account.getOrderDetails().getConfig() == null) {
            return null;
        }
        Map<String, Integer> map = new HashMap<>();
        // Config is a '|'-separated list of "subjectId,property" pairs, and the split limit of 2
        // keeps any further commas in the property. For config "12,a|12,b|15,c" and id 12 the map
        // is {a=12, b=12}.
        for (String text : account.getOrderDetails().getConfig().split("\\|")) {
            String[] parts = text.split(",", 2);
            if (parts.length == 2 && parts[0].equals(String.valueOf(subcourseId))) {
                map.put(parts[1], subcourseId);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** 订单中该科目的资料属性 */
    public String getBuyMateriaProper(OrderDetails orderDetails, Integer subCourseId) {
        if (orderDetails == null || orderDetails.getConfig() == null) {
            return null;
        }
        // Uses the same pair parsing as getMateriaBuy, but matching properties are joined with no
        // separator: "12,a|12,b" and id 12 give "ab", and no match gives null.
        StringBuilder props = new StringBuilder();
        for (String text : orderDetails.getConfig().split("\\|")) {
            String[] parts = text.split(",", 2);
            if (parts.length == 2 && parts[0].equals(String.valueOf(subCourseId))) {
                props.append(parts[1]);
            }
        }
        return props.length() == 0 ? null : props.toString();
    }

    public boolean isCourseBuy(String itemConfig) {
        // A plain substring test on the logged-in order's config, false when any part is null:
        // "15,c" counts as bought for config "12,a|15,c".
        return account != null && account.getOrderDetails() != null && account.getOrderDetails().getConfig() != null
                && itemConfig != null && account.getOrderDetails().getConfig().contains(itemConfig);
    }

    @SuppressWarnings("unchecked")
    private <K, V> HashMap<K, V> getMap(String key) {
        Object map = pService.getAsObject(key);
        return map == null ? new HashMap<K, V>() : (HashMap<K, V>) map;
    }

    /** 视频播放位置 */
    public VideoDown getVideodown(Integer videoId) {
        // Loads the whole Videodown map on every lookup; returns null when this video has no
        // entry.
        return this.<Integer, VideoDown>getMap("Videodown").get(videoId);
    }

    public void setVideodown(Integer videoId, VideoDown videoDown) {
        // Reads the map, changes one entry and writes the whole map back; ValueMap, Bookmarks and
        // ConfigShare follow the same pattern.
        HashMap<Integer, VideoDown> map = getMap("Videodown");
        map.put(videoId, videoDown);
        pService.put("Videodown", map);
    }

    public String getValueForApplication(String key) {
        return this.<String, String>getMap("ValueMap").get(key);
    }

    public void setValueForApplication(String key, String value) {
        HashMap<String, String> map = getMap("ValueMap");
        map.put(key, value);
        pService.put("ValueMap", map);
    }

    /** 电子书阅读页 */
    public int getBookmarks(Integer bookId) {
        // A book with no saved page returns page 0.
        Integer page = this.<Integer, Integer>getMap("Bookmarks").get(bookId);
        return page == null ? 0 : page;
    }

    public void setBookmarks(Integer bookId, int page) {
        HashMap<Integer, Integer> map = getMap("Bookmarks");
        map.put(bookId, page);
        pService.put("Bookmarks", map);
    }

    /** 新闻是否已分享: 0 否, 1 是 */
    public int getConfigShare(Integer newsId) {
        // Defaults to 0 when the news id has no entry.
        Integer share = this.<Integer, Integer>getMap("ConfigShare").get(newsId);
        return share == null ? 0 : share;
    }

    public void setConfigShare(Integer newsId, int share) {
        HashMap<Integer, Integer> map = getMap("ConfigShare");
        map.put(newsId, share);
        pService.put("ConfigShare", map);
    }

    public void setBookList(List<Book> bookList) {
        this.bookList = bookList;
    }

    public void setHomeCourseItem(Integer courseId, Item item) {
        // Kept in memory only; a second item for the same course id replaces the first.
        homeCourseItems.put(courseId, item);
    }

    public String getHdong() {
        return hdong;
    }

    public void setHdong(String hdong) {
        this.hdong = hdong;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getsession() {
        // In memory only, like hdong and shortName, so it is null after a restart until set again.
        return session;
    }

    public void setsession(String session) {
        this.session = session;
    }
}
