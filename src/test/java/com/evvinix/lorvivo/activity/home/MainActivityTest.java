package com.evvinix.lorvivo.activity.home;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity main;

    /** Loads the courses (with the majors of 491) as the start does. */
    static void loadCourses() throws Exception {
        DemoApplication.getInstance().setCourseList(null);
        DemoApplication.getInstance().setCouseNewList(null);
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        waitFor(() -> DemoApplication.getInstance().getCourseNewList() != null);
    }

    /** Loads the courses and makes the given one the default course. */
    static Course useCourse(int id) throws Exception {
        loadCourses();
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            if (c.getId() == id) {
                DemoApplication.getInstance().setDeftCourse(c);
                return c;
            }
        }
        throw new AssertionError("no course " + id);
    }

    private MainActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** MainActivity never unregisters from EventBus: drop it so that later tests' events do not reach it. */
    @After
    public void unregister() {
        if (main != null && EventBus.getDefault().isRegistered(main)) {
            EventBus.getDefault().unregister(main);
        }
    }

    private static List<Class<?>> tabClasses(MainActivity a) {
        ViewPager vp = a.findViewById(R.id.vp_main);
        CommonPagerAdapter ad = (CommonPagerAdapter) vp.getAdapter();
        Class<?>[] out = new Class<?>[ad.getCount()];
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
}
