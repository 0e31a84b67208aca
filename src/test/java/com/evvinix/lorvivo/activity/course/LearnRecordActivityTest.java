/*
 * Signs in a seed user, then sends a two-question practice submission and a study record through
 * the app's own daos. It checks the evaluation report built from the submission reply (counts,
 * predicted score, advice and the link to the question bank). It then checks the learning report
 * reached from the main screen's personal tab. Replies arrive on other threads, so both the helper
 * post and the asynchronous asserts spin the main looper through waitFor.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.evvinix.lorvivo.activity.question.QuestionTestPagerActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearnRecordActivityTest extends AppTest {

    /** Posts through the app's own dao (form POST with token) and returns the reply. */
    private static String post(boolean problem, String path, Map<String, String> form) throws Exception {
        // One-element array so the anonymous callback can write the result; null means no reply
        // yet, which is what the wait below checks.
        final String[] out = {null};
        OkHttpClientManager.ResultCallback<String> cb = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure becomes the text "error" so the wait still ends, and the caller's
                // assertions then fail on it.
                out[0] = "error";
            }

            @Override
            public void onResponse(String response) {
                out[0] = response;
            }
        };
        // Practice answers go through ProblemImpl, study records through CourseImpl.
        if (problem) {
            new ProblemImpl().ProblemMethods(path, form, cb);
        } else {
            new CourseImpl().CourseMethods(path, form, cb);
        }
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The report page (it inflates the same layout as its activity). */
    private static android.view.View page(PersonalIntelligenteActivity a) {
        return a.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void learningAndEvaluationReportsAreComputedFromTheUsersRecords() throws Exception {
        signIn("13800000001");
        Map<String, String> answers = new HashMap<>();
        answers.put("subcourseId", "1011");
        answers.put("chapterId", "10111");
        // Question ids and answers are paired by position (1 with B, 3 with A); the report then
        // shows 2 done and 1 right.
        answers.put("didQuestionIdSet", "1,3");
        answers.put("didAnswerSet", "B|A");
        // The reply is passed on unchanged as the report screen's Message extra, as the practice
        // screen does.
        String submitted = post(true, Config.EduSaveUserCurrentMeth, answers);
        Map<String, String> study = new HashMap<>();
        study.put("id", "301");
        study.put("watchTime", "60");
        // 5400 s is 1.5 h, which is the 1.50小时 asserted at the end.
        study.put("recordTime", "5400");
        post(false, Config.EduVidoesjlNew, study);

        // evaluation report after the practice, as the practice screen opens it
        Intent report = new Intent(DemoApplication.getContext(), PersonalIntelligenteActivity.class)
                .putExtra("SubId", 1011).putExtra("Message", submitted);
        PersonalIntelligenteActivity e = Robolectric.buildActivity(PersonalIntelligenteActivity.class, report).setup().get();
        final android.view.View p = page(e);
        assertEquals("2题", text(p, R.id.evaluation_done));
        assertEquals("1题", text(p, R.id.evaluation_do_right));
        // One right out of two gives 50.0; only the prefix is checked, so any further formatting
        // of the score passes.
        assertTrue(text(p, R.id.predictionscore).startsWith("50.0"));
        // The advice text is filled in later than the counts, so it is awaited rather than
        // asserted directly.
        waitFor(() -> text(p, R.id.itl_advice).contains("Go through each chapter"));
        p.findViewById(R.id.personal_question_bank).performClick();
        // The click only records the intent; Robolectric does not launch the next screen.
        Intent bank = shadowOf(e).getNextStartedActivity();
        assertEquals(QuestionTestPagerActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(Integer.valueOf(1011), ((Course) bank.getSerializableExtra("idCourse")).getId());

        // learning report from the personal tab
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        // The default course has to be set before the main screen is built, because the screen
        // reads it during setup.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.ll_personal_chart_more).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        // The learning report is built from the intent that the personal tab's click recorded.
        final LearnRecordActivity l = Robolectric.buildActivity(LearnRecordActivity.class, next).setup().get();
        // The day count serves as the signal that the report's data has arrived; the other fields
        // are then asserted without waiting.
        waitFor(() -> text(l, R.id.tv_learn_record_day).equals("1天"));
        assertEquals("2", text(l, R.id.tv_learn_record_count));
        // One right out of two answers, as in the evaluation report.
        assertEquals("50%", text(l, R.id.tv_learn_record_percent));
        assertEquals("1.50小时", text(l, R.id.tv_learn_record_time_count));
    }
}
