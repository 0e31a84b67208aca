package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class ScratchJ13Test extends QuestionTestBase {
    @Test
    public void zk() throws Exception {
        signIn("13800000001");
        defaultCourse(491);
        submit(3, 49111, 0, 0, "16:C");
        submit(1, 49111, 491111, 0, "16:C", "17:A");
        System.out.println(backend.store.table("didRecords"));
        CourseNew major = new Gson().fromJson(backend.store.find("coursesNew", 4911).toString(), CourseNew.class);
        ZKQuestionRecordActivity a = Robolectric.buildActivity(ZKQuestionRecordActivity.class, new Intent(DemoApplication.getContext(), ZKQuestionRecordActivity.class)
                .putExtra("SubId", 4911).putExtra("Dotypeid", 3).putExtra("chaCourse", major)).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        Thread.sleep(2000);
        waitFor(() -> true);
        System.out.println("adapter " + list.getAdapter() + (list.getAdapter() == null ? "" : " " + list.getAdapter().getCount()));
        a.findViewById(R.id.question_record_select_type).performClick();
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) menu.getContentView().findViewById(R.id.cat_tomitem)).getChildAt(2).performClick();
        waitFor(() -> list.getAdapter() != null);
        System.out.println("count " + list.getAdapter().getCount() + ((TextView) row(list, 0).findViewById(R.id.recod_name)).getText());
        row(list, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        System.out.println(shadowOf(a).getNextStartedActivity().getExtras().get("Questionstr"));
    }
}
