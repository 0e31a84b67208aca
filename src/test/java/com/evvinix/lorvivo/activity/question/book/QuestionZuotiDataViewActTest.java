package com.evvinix.lorvivo.activity.question.book;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.entity.course.Course;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionZuotiDataViewActTest extends AppTest {

    @Test
    public void materialButtonShowsTheSituation() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Gson().fromJson(backend.store.find("courses", 101).toString(), Course.class));
        ZcollectionOrDelAct z = Robolectric.buildActivity(ZcollectionOrDelAct.class, new Intent(DemoApplication.getContext(), ZcollectionOrDelAct.class)
                .putExtra("Questionstr", "4,").putExtra("SubId", 1011).putExtra("Litype", 0)).setup().get();
        waitFor(() -> ZcollectionOrDelAct.zuo_vPager.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = z.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.activity_prepare_test_mroe).performClick();
        Intent in = shadowOf(z).getNextStartedActivity();
        System.out.println(in);
        QuestionZuotiDataViewAct d = Robolectric.buildActivity(QuestionZuotiDataViewAct.class, in).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(((TextView) d.findViewById(R.id.data_txt)).getText());
        ((EditText) page.findViewById(R.id.zuodome_ques)).setText("Why?");
        page.findViewById(R.id.zuodome_rp).performClick();
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
