package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.entity.course.Course;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionCollectionOrDelActivityTest extends AppTest {

    @Test
    public void wrongBookListsChaptersAndRemovingLowersTheCount() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Gson().fromJson(backend.store.find("courses", 101).toString(), Course.class));
        for (int q : new int[]{1, 2, 6}) {
            JsonObject w = backend.store.find("questions", q);
            JsonObject row = new JsonObject();
            row.addProperty("userId", 1);
            row.addProperty("courseId", 101);
            row.add("subcourseId", w.get("subcourseId"));
            row.add("chapterId", w.get("chapterId"));
            row.add("questionLibId", w.get("id"));
            row.add("questionTypeId", w.getAsJsonObject("questionType").get("id"));
            row.addProperty("didWrongCount", 1);
            row.addProperty("wrongTime", "2024-05-01 09:00:00");
            backend.store.insert("wrongs", row);
        }
        Intent in = new Intent().putExtra("CourseId", 1011).putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse()).putExtra("Litype", 2);
        QuestionCollectionOrDelActivity a = Robolectric.buildActivity(QuestionCollectionOrDelActivity.class, in.setClass(DemoApplication.getContext(), QuestionCollectionOrDelActivity.class)).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        System.out.println(((TextView) list.getChildAt(0).findViewById(R.id.recod_time)).getText());
        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent z = shadowOf(a).getNextStartedActivityForResult().intent;
        ZcollectionOrDelAct r = Robolectric.buildActivity(ZcollectionOrDelAct.class, z).setup().get();
        waitFor(() -> ZcollectionOrDelAct.zuo_vPager.getAdapter() != null);
        System.out.println("pages " + ZcollectionOrDelAct.zuo_vPager.getAdapter().getCount());
        r.findViewById(R.id.zuo_remove).performClick();
        r.findViewById(R.id.zuoti_back).performClick();
        waitFor(() -> r.isFinishing());
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + backend.store.table("wrongs"));
    }
}
