package com.evvinix.lorvivo.activity.question;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class ScratchJ12Test extends AppTest {

    static void idle(int s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s)); }

    static View page(FragmentActivity a, int qid) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getView() != null && ((QuestionLib) f.getArguments().getSerializable("QuestionLib")).getId() == qid) return f.getView();
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("userId", 1); o.addProperty("courseId", 101); o.addProperty("subCourseId", 1011);
        o.addProperty("materiaProper", "3"); o.addProperty("etime", "2099-01-01"); o.addProperty("paid", true);
        backend.store.insert("orders", o);
        signIn("13800000001");
        Course c = new Gson().fromJson(backend.store.find("courses", 101), Course.class);
        DemoApplication.getInstance().setDeftCourse(c);
        Intent in = new Intent().putExtra("chaCourse", c).putExtra("idCourse", c.getChildrens().get(0)).putExtra("materiaProper", 3);
        QuestionTestPagerActivity p = Robolectric.buildActivity(QuestionTestPagerActivity.class, in).setup().get();
        waitFor(() -> ((LinearLayout) p.findViewById(R.id.tp_listview)).getChildCount() > 0);
        LinearLayout l = p.findViewById(R.id.tp_listview);
        for (int i = 0; i < l.getChildCount(); i++) System.out.println("PAPER " + ((TextView) l.getChildAt(i).findViewById(R.id.zuoti_name)).getText() + " " + ((TextView) l.getChildAt(i).findViewById(R.id.zuoti_bugtxt)).getText());
        l.getChildAt(0).performClick();
        Intent ti = shadowOf(p).getNextStartedActivity();
        System.out.println("NEXT " + ti);
        QuestionTestInterfaceActivity t = Robolectric.buildActivity(QuestionTestInterfaceActivity.class, ti).setup().get();
        System.out.println("IF " + ((TextView) t.findViewById(R.id.tif_name)).getText() + " " + ((TextView) t.findViewById(R.id.tif_time)).getText() + " " + ((TextView) t.findViewById(R.id.tif_num)).getText());
        waitFor(() -> t.iproblemList != null);
        t.findViewById(R.id.tif_btstart).performClick();
        Intent ei = shadowOf(t).getNextStartedActivity();
        System.out.println("EXAM " + ei);
        ExaminationActivity e = Robolectric.buildActivity(ExaminationActivity.class, ei).setup().get();
        idle(1100);
        ViewPager vp = e.findViewById(R.id.zuo_groupsViewPager);
        System.out.println("PAGES " + vp.getAdapter().getCount() + " time " + ((TextView) e.findViewById(R.id.papers_time)).getText());
        page(e, 2).findViewById(R.id.check_a).performClick();
        page(e, 2).findViewById(R.id.check_b).performClick();
        page(e, 2).findViewById(R.id.check_d).performClick();
        page(e, 2).findViewById(R.id.zuoti_dxsubmit).performClick();
        idle(1500);
        System.out.println("CUR " + vp.getCurrentItem() + " " + DemoApplication.getInstance().getsetProblem().size());
        page(e, 7).findViewById(R.id.check_a).performClick();
        idle(1500);
        System.out.println("CUR " + vp.getCurrentItem() + " " + DemoApplication.getInstance().getsetProblem().size());
        e.findViewById(R.id.zk_collectionView).performClick();
        waitFor(() -> backend.store.table("collections").size() > 0);
        System.out.println("COLL " + backend.store.table("collections"));
        idle(20 * 60 * 1000);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText());
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent r = shadowOf(e).getNextStartedActivity();
        System.out.println("REPORT " + r.getComponent() + " " + r.getStringExtra("Message"));
        System.out.println("RECORDS " + backend.store.table("didRecords"));
        com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity rep = Robolectric.buildActivity(com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity.class, r).setup().get();
        idle(100);
        System.out.println("REP " + ((TextView) rep.findViewById(R.id.evaluation_all)).getText() + " " + ((TextView) rep.findViewById(R.id.evaluation_do_right)).getText());
        rep.findViewById(R.id.lookanwer).performClick();
        shadowOf(e).receiveResult(r, shadowOf(rep).getResultCode(), null);
        idle(100);
        System.out.println("RESULT " + shadowOf(rep).getResultCode() + " finishing " + e.isFinishing() + " " + ((TextView) page(e, 7).findViewById(R.id.zt_resolution)).getText() + " vis " + page(e, 7).findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
    }
}
