package com.evvinix.lorvivo.activity.question;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.question.problem.ZproblemActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ScratchJ12Test extends AppTest {

    static void idle(int s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s)); }

    static View page(FragmentActivity a, int qid) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getView() != null && f.getArguments().getSerializable("QuestionLib") != null && ((QuestionLib) f.getArguments().getSerializable("QuestionLib")).getId() == qid) return f.getView();
        }
        return null;
    }

    static MainActivity open(int id) throws Exception {
        Course c = new Gson().fromJson(backend.store.find("courses", id), Course.class);
        DemoApplication.getInstance().setDeftCourse(c);
        ProfessionSaveLocalBean p = new ProfessionSaveLocalBean();
        p.setProfession(c);
        p.setChildCourses(c.getChildrens());
        if (id == 491) {
            List<CourseNew> zk = new Gson().fromJson(new Gson().toJson(backend.store.table("coursesNew")), new TypeToken<List<CourseNew>>(){}.getType());
            p.setZkChildCourses(zk);
            DemoApplication.getInstance().setDefaultCity(new CityLocalBean(11, 2, "B", "Beijing"));
        }
        DemoApplication.getInstance().setProfessionChoose(p);
        DemoApplication.getInstance().setIsOnly("true");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_main)).setCurrentItem(id == 491 ? 3 : 3);
        idle(1000);
        return a;
    }

    @Test
    public void explore() throws Exception {
        signIn("13800000001");
        MainActivity z = open(491);
        waitFor(() -> z.findViewById(R.id.question_child_my_listview) != null && ((ListView) z.findViewById(R.id.question_child_my_listview)).getChildCount() > 0);
        ListView lv = z.findViewById(R.id.question_child_my_listview);
        System.out.println("ZK " + ((TextView) lv.getChildAt(0).findViewById(R.id.q_item_title)).getText() + " n " + lv.getCount());
        lv.getChildAt(0).findViewById(R.id.q_item_test).performClick();
        System.out.println("ZKNEXT " + shadowOf(z).getNextStartedActivity());
        z.finish();

        MainActivity a = open(101);
        waitFor(() -> { LinearLayout l = a.findViewById(R.id.cha_listview); return l != null && l.getChildCount() > 0; });
        a.findViewById(R.id.question_everyday).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent di = shadowOf(a).getNextStartedActivity();
        System.out.println("DAILY " + di.getExtras());
        QuestionChallordayZproblemAct d = Robolectric.buildActivity(QuestionChallordayZproblemAct.class, di).setup().get();
        waitFor(() -> { idle(200); return d.zuo_vPager.getAdapter() != null; });
        idle(1000);
        System.out.println("PAGES " + d.zuo_vPager.getAdapter().getCount());
        page(d, 1).findViewById(R.id.check_b).performClick(); idle(1500);
        page(d, 6).findViewById(R.id.check_a).performClick(); idle(1500);
        System.out.println("CUR " + d.zuo_vPager.getCurrentItem() + " " + DemoApplication.getInstance().getsetProblem().size());
        d.findViewById(R.id.their_test).performClick(); idle(100);
        Dialog dl = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + ((TextView) dl.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText());
        dl.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        System.out.println("REPORT " + shadowOf(d).getNextStartedActivity().getStringExtra("Message"));
        System.out.println("RECORDS " + backend.store.table("didRecords"));

        Course c = DemoApplication.getInstance().getDeftCourse();
        QuestionEveryDayAct ev = Robolectric.buildActivity(QuestionEveryDayAct.class, new Intent().putExtra("chaCourse", c)).setup().get();
        waitFor(() -> ((ListView) ev.findViewById(R.id.every_listview)).getChildCount() > 0);
        ListView el = ev.findViewById(R.id.every_listview);
        System.out.println("EVERY " + ((TextView) el.getChildAt(0).findViewById(R.id.every_item_isstate)).getText() + " " + ((TextView) el.getChildAt(0).findViewById(R.id.every_item_messamgtxt)).getText());

        QuestionChallengeAct ch = Robolectric.buildActivity(QuestionChallengeAct.class, new Intent().putExtra("chaCourse", c)).setup().get();
        waitFor(() -> ch.findViewById(R.id.challenge_fmt_listview) != null && ((ListView) ch.findViewById(R.id.challenge_fmt_listview)).getChildCount() > 0);
        ListView cl = ch.findViewById(R.id.challenge_fmt_listview);
        System.out.println("CHALL " + cl.getCount() + " " + ((TextView) cl.getChildAt(0).findViewById(R.id.challenge_item_start)).getText() + " rule " + QuestionChallengeAct.gz_context);
        cl.getChildAt(1).findViewById(R.id.challenge_item_start).performClick();
        Intent ci = shadowOf(ch).getNextStartedActivity();
        System.out.println("CI " + ci.getExtras());

        SPUtils.getInstance().put(Config.IS_FIRST_DO_QUESTION, false);
        LinearLayout l = a.findViewById(R.id.cha_listview);
        l.getChildAt(1).performClick(); idle(100);
        android.widget.GridView g = a.findViewById(R.id.cha_gridimg);
        g.performItemClick(g.getAdapter().getView(1, null, g), 1, 1);
        a.findViewById(R.id.chap_pop_test).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent ti = shadowOf(a).getNextStartedActivity();
        ZproblemActivity zp = Robolectric.buildActivity(ZproblemActivity.class, ti).setup().get();
        waitFor(() -> ZproblemActivity.zuo_vPager.getAdapter() != null);
        System.out.println("ZP " + ZproblemActivity.zuo_vPager.getAdapter().getCount());
    }
}
