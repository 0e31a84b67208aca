/*
 * Tests how MainActivity builds and switches its tabs. loadCourses clears both cached course lists
 * and reloads them. useCourse also makes one course the default and throws AssertionError if the
 * id is absent. open builds the activity and drains the main looper, and tabClasses lists the
 * fragment class at each pager position. The tests cover the five tabs, the Zk set for course 491,
 * EventBus events that move between tabs, CUT_COURSE and the home dialog rebuilding the tabs, the
 * one-time consent popup, the update download and install step, and the download badge. fetch
 * reads a URL into a string.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseFragment;
import com.evvinix.lorvivo.activity.course.ZkCourseFragment;
import com.evvinix.lorvivo.activity.live.LiveFragment;
import com.evvinix.lorvivo.activity.live.ZkLiveFragment;
import com.evvinix.lorvivo.activity.personal.PersonalFragment;
import com.evvinix.lorvivo.activity.question.QuestionBankFragment;
import com.evvinix.lorvivo.activity.question.ZkQuestionBankFragment;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.CommonWebActivity;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.util.CustomUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** Loads the courses (with the majors of 491) as the start does. */
    public static void loadCourses() throws Exception {
        // Both lists are cleared first because the wait below checks getCourseNewList; a list left
        // over from an earlier test would end the wait at once.
        DemoApplication.getInstance().setCourseList(null);
        DemoApplication.getInstance().setCouseNewList(null);
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        waitFor(() -> DemoApplication.getInstance().getCourseNewList() != null);
    }

    /** Loads the courses and makes the given one the default course. */
    public static Course useCourse(int id) throws Exception {
        loadCourses();
        // Returns on the first match, whereas openHome keeps scanning and takes the last one.
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            if (c.getId() == id) {
                DemoApplication.getInstance().setDeftCourse(c);
                return c;
            }
        }
        throw new AssertionError("no course " + id);
    }

    private static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during creation before the test looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static List<Class<?>> tabClasses(MainActivity a) {
        ViewPager vp = a.findViewById(R.id.vp_main);
        CommonPagerAdapter ad = (CommonPagerAdapter) vp.getAdapter();
        Class<?>[] out = new Class<?>[ad.getCount()];
        // The array is sized from getCount, so position i of the result holds the class of pager
        // item i.
        for (int i = 0; i < out.length; i++) {
            out[i] = ad.getItem(i).getClass();
        }
        return Arrays.asList(out);
    }

    @Test
    public void fiveTabsSwitchForNormalCourse() throws Exception {
        useCourse(101);
        MainActivity a = open();
        assertEquals(Arrays.asList(HomeFragment.class, MyCourseFragment.class, LiveFragment.class,
                QuestionBankFragment.class, PersonalFragment.class), tabClasses(a));
        CommonTabLayout tabs = a.findViewById(R.id.tl_main);
        ViewPager vp = a.findViewById(R.id.vp_main);
        // The loop runs from the last tab down because the pager starts on tab 0; going down,
        // every click changes the selection.
        for (int i = 4; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, vp.getCurrentItem());
        }
    }

    @Test
    public void course491UsesZkTabs() throws Exception {
        useCourse(491);
        MainActivity a = open();
        assertEquals(Arrays.asList(ZkHomeFragment.class, ZkCourseFragment.class, ZkLiveFragment.class,
                ZkQuestionBankFragment.class, PersonalFragment.class), tabClasses(a));
    }

    /** The tab-switch events MainActivity subscribes to; CUT_COURSE rebuilds the tabs for the new default course. */
    @Test
    public void eventsSwitchTabsAndCutCourseRebuildsThem() throws Exception {
        useCourse(101);
        MainActivity a = open();
        ViewPager vp = a.findViewById(R.id.vp_main);
        CommonTabLayout tabs = a.findViewById(R.id.tl_main);
        String[] events = {"TO_MY_COURSE", "SELECTVEDIO", "SELECT_LEARNNING", "SELECT_COURSE_MORE", "MYRECEIVER", "TO_SEARCH"};
        // tab[i] is the tab expected after events[i], e.g. TO_MY_COURSE goes to 1 and
        // SELECT_COURSE_MORE goes to 0.
        int[] tab = {1, 2, 3, 0, 2, 1};
        for (int i = 0; i < events.length; i++) {
            EventBus.getDefault().post(new MessageEvent(events[i], null));
            shadowOf(Looper.getMainLooper()).idle();
            // The event name is the failure message, so a failing assertion names the event that
            // moved to the wrong tab.
            assertEquals(events[i], tab[i], vp.getCurrentItem());
            assertEquals(tab[i], tabs.getCurrentTab());
        }
        // useCourse only changes the default course; the tabs stay as they are until CUT_COURSE is
        // posted.
        useCourse(491);
        EventBus.getDefault().post(new MessageEvent("CUT_COURSE", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZkHomeFragment.class, tabClasses(a).get(0));
    }

    /** S3: "switch course" on the home tab saves the new course and rebuilds the tabs. */
    @Test
    public void switchCourseFromHomeTab() throws Exception {
        useCourse(101);
        MainActivity a = open();
        a.findViewById(R.id.tv_home_cut_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pop = ShadowDialog.getLatestDialog();
        ((RecyclerView) pop.findViewById(R.id.rv_profession_choice_left)).findViewHolderForAdapterPosition(2).itemView.performClick();
        pop.findViewById(R.id.tv_profession_choice_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(491), DemoApplication.getInstance().getDeftCourse().getId());
        // Saving the choice also stores the Zk child courses, here only 4911.
        assertEquals(Arrays.asList(4911), ids(DemoApplication.getInstance().getProfessionChoose().getZkChildCourses()));
        assertEquals(ZkHomeFragment.class, tabClasses(a).get(0));
    }

    /** S2: the consent popup shows on the first start, opens the privacy page, and once agreed does not come back. */
    @Test
    public void firstStartAsksConsentOnce() throws Exception {
        useCourse(101);
        MainActivity a = open();
        // Two seconds let the delayed consent popup appear; getIsOnly then reads "true".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("true", DemoApplication.getInstance().getIsOnly());
        Dialog pop = ShadowDialog.getLatestDialog();
        TextView content = pop.findViewById(R.id.tv_pop_protect_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content);
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.wv_user_agreement)).getLastLoadedUrl();
        assertEquals(Config.USER_PRIVACY, url);
        // The privacy URL is fetched from the backend and must contain the expected page text.
        assertTrue(fetch(url).contains("隐私政策"));

        pop.findViewById(R.id.rtv_pop_protect_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
        // A second start must not show the popup again: the latest dialog is still the first one.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(pop, ShadowDialog.getLatestDialog());
    }

    /** With a newer version on the server the start offers the update, which downloads and asks to install. */
    @Test
    public void newerVersionIsOffered() throws Exception {
        serveDownloads();
        // versionCode 2 is newer than the installed app, and apk is a path relative to the backend
        // base URL.
        backend.store.table("versions").add(JsonParser.parseString("{\"id\":2,\"versionCode\":2,\"versionName\":\"2.0\","
                + "\"versionInfo\":\"Faster.\",\"apk\":\"static/apk/update.apk\"}").getAsJsonObject());
        // Consent is marked as given beforehand, so the latest dialog is the update one and not
        // the consent popup.
        SPUtils.getInstance().put("IS_AGREE_PROTECT", true);
        DemoApplication.getInstance().setIsOnly("true");
        useCourse(101);
        MainActivity a = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.tv_check_update_version);
        assertEquals("最新版本号:V 2.0", version.getText().toString());
        // Registers 100000 blocks total, free and available for the cache directory, so the
        // free-space check before the download passes.
        ShadowStatFs.registerStats(a.getExternalCacheDir(), 100_000, 100_000, 100_000);
        // An older update.apk with other content is already present; the final comparison proves
        // that the download replaced it.
        Files.write(new File(a.getExternalCacheDir(), "update.apk").toPath(), "an earlier update".getBytes(StandardCharsets.UTF_8));
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_check_update_confirm).performClick();
        // the popup closes with its animation before the download starts: let the clock run
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek does not consume the intent, so getNextStartedActivity below still returns it.
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // After the download, installing first asks for the unknown-app-sources setting.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(fetch(backend.baseUrl() + "/static/apk/update.apk"),
                new String(Files.readAllBytes(new File(a.getExternalCacheDir(), "update.apk").toPath()), StandardCharsets.UTF_8));
    }

    /** The badge on the last tab counts the downloads not finished (VideoCacheT rows with status "0"). */
    @Test
    public void badgeCountsUnfinishedDownloads() throws Exception {
        useCourse(101);
        DBManager db = new DBManager(DemoApplication.getContext());
        db.Open();
        // Rows 1 and 2 get status "0" and row 3 gets "1", so two downloads are unfinished and the
        // badge shows "2".
        for (int i = 1; i <= 3; i++) {
            VideoCacheT row = new VideoCacheT();
            row.setCourse_id(101);
            row.setCourse_name("Nursing");
            row.setSubject_id(1011);
            row.setSubject_name("Basic Nursing");
            row.setSection_id(i);
            row.setSection_name(i + ".mp4");
            row.setSection_type("1");
            row.setSection_down_over_url("");
            row.setSection_down_frame_id(String.valueOf(i));
            // Each row has its own URL, so the update below touches only row 1.
            row.setSection_down_url("http://127.0.0.1/v" + i + ".mp4");
            row.setSection_down_status(i == 3 ? "1" : "0");
            db.InsertVideoCacheT(row);
        }
        MainActivity a = open();
        TextView badge = ((CommonTabLayout) a.findViewById(R.id.tl_main)).getChildAt(4).findViewWithTag("msg");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Changing the row with the v1 URL and posting DOWN_VIDEO_COMPLETED makes MainActivity
        // recount, and 2 drops to 1.
        db.UpdateBySectionDownUrl("http://127.0.0.1/v1.mp4");
        EventBus.getDefault().post(new MessageEvent("DOWN_VIDEO_COMPLETED", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
    }

    static List<Integer> ids(List<CourseNew> courses) {
        List<Integer> out = new ArrayList<>();
        for (CourseNew c : courses) {
            out.add(c.getId());
        }
        return out;
    }

    /** A page as the stand-in serves it. */
    public static String fetch(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
