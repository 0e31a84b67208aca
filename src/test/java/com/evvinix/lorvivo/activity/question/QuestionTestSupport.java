package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the question-bank tests: the practice tab, screens the app starts, question pages, alerts. */
public abstract class QuestionTestSupport extends AppTest {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Screens keep statics they set (ExaminationActivity.isanwer) until destroyed. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** Chooses the profession and opens the practice tab of the main screen. */
    protected MainActivity practiceTab(int courseId) {
        chooseProfession(courseId);
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tl_main)).getChildAt(3).performClick();
        idle(100);
        return main;
    }

    /** Saves a profession with all its subjects as the profession choice screen does. */
    protected static void chooseProfession(int courseId) {
        Course c = new Gson().fromJson(backend.store.find("courses", courseId), Course.class);
        ProfessionSaveLocalBean p = new ProfessionSaveLocalBean();
        p.setProfession(c);
        p.setChildCourses(c.getChildrens());
        if (courseId == 491) {
            List<CourseNew> majors = new Gson().fromJson(new Gson().toJson(backend.store.table("coursesNew")),
                    new TypeToken<List<CourseNew>>() { }.getType());
            p.setZkChildCourses(majors);
            DemoApplication.getInstance().setDefaultCity(new CityLocalBean(11, 2, "B", "Beijing"));
        }
        DemoApplication.getInstance().setDeftCourse(c);
        DemoApplication.getInstance().setProfessionChoose(p);
        DemoApplication.getInstance().setIsOnly("true");
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen the given one started (waits for it), checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        settle(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    /** Lets the clock run while waiting (screens build their pages after a delay). */
    protected static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            idle(100);
            return condition.call();
        });
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view of the question page showing the given question, once the pager has shown it. */
    protected static View page(FragmentActivity a, int pagerIndex, int questionId) {
        ((ViewPager) a.findViewById(R.id.zuo_groupsViewPager)).setCurrentItem(pagerIndex);
        idle(0);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && ((QuestionLib) f.getArguments().getSerializable("QuestionLib")).getId() == questionId) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for question " + questionId);
    }

    /** Ticks the given options of a question page; a multiple-choice page is then submitted. */
    protected static void answer(View page, int... optionIds) {
        for (int id : optionIds) {
            page.findViewById(id).performClick();
        }
        if (page.findViewById(R.id.zuoti_dxsubmit).getVisibility() == View.VISIBLE) {
            page.findViewById(R.id.zuoti_dxsubmit).performClick();
        }
        idle(1100);
    }

    /** Screens ignore a second tap within a second of wall time. */
    protected static void pause() throws InterruptedException {
        Thread.sleep(1001);
    }

    protected static String alertTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    /** Presses the confirm (right) or cancel (left) button of the latest alert. */
    protected static void pressAlert(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle(100);
    }

    /** A paid order, as only test code may make one. */
    protected static void paidOrder(int subCourseId, String materiaProper) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", 1);
        o.addProperty("courseId", 101);
        o.addProperty("subCourseId", subCourseId);
        o.addProperty("materiaProper", materiaProper);
        o.addProperty("etime", "2099-12-31 00:00:00");
        o.addProperty("paid", true);
        backend.store.insert("orders", o);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
