package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.util.CustomUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionRecordActivityTest extends AppTest {

    @Test
    public void recordsListSubmittedPracticeAndRedoOpensItsQuestions() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Gson().fromJson(backend.store.find("courses", 101).toString(), Course.class));
        final String[] res = {null};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomUtils.SavaUserPapger(host, 1, 1011, 10111, 0, "1,2,3,", "30", true,
                Arrays.asList(new SaveProblem(10111, 1, "A", 4, 1.0), new SaveProblem(10111, 3, "错", 2, 1.0)), 1,
                new OkHttpClientManager.ResultCallback<String>() {
                    public void onError(Request r, Exception e) { res[0] = "err"; }
                    public void onResponse(String s) { res[0] = s; }
                });
        waitFor(() -> res[0] != null);
        System.out.println(res[0]);
        Intent in = new Intent(DemoApplication.getContext(), QuestionRecordActivity.class).putExtra("SubId", 1011).putExtra("Dotypeid", 3)
                .putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse());
        QuestionRecordActivity a = Robolectric.buildActivity(QuestionRecordActivity.class, in).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> a.findViewById(R.id.load_view).getVisibility() == android.view.View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.question_record_select_type).performClick();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) pop.getContentView().findViewById(R.id.cat_tomitem)).getChildAt(2).performClick();
        waitFor(() -> list.getAdapter() != null);
        System.out.println("count " + list.getAdapter().getCount());
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        System.out.println(((TextView) list.getChildAt(0).findViewById(R.id.recod_name)).getText() + " " + ((TextView) list.getChildAt(0).findViewById(R.id.recod_time)).getText());
        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent z = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println(z + " " + z.getExtras().get("Questionstr"));
    }
}
