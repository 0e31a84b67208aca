package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.util.CustomUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Setup shared by the question-bank tests: the default course, seed questions and practice sent by the app. */
public abstract class QuestionTestBase extends AppTest {

    /** Makes a seed course the default one, as the profession choice does. */
    protected static Course defaultCourse(int id) {
        Course c = new Gson().fromJson(backend.store.find("courses", id).toString(), Course.class);
        DemoApplication.getInstance().setDeftCourse(c);
        return c;
    }

    protected static QuestionLib question(int id) {
        return new Gson().fromJson(backend.store.find("questions", id).toString(), QuestionLib.class);
    }

    /**
     * Submits answers through the app's own CustomUtils.SavaUserPapger: doTypeId 1 chapter practice (chapterId),
     * 3 paper exam (paperId, chapterId 0); answers: "questionId:answer".
     */
    protected static void submit(int doTypeId, int subcourseId, int chapterId, int paperId, String... answers) throws Exception {
        List<SaveProblem> did = new ArrayList<>();
        for (String a : answers) {
            String[] p = a.split(":");
            did.add(new SaveProblem(chapterId, Integer.valueOf(p[0]), p[1], 1, 1.0)); // the stand-in grades them
        }
        final boolean[] done = {false};
        CustomUtils.SavaUserPapger(Robolectric.buildActivity(Activity.class).get(), doTypeId, subcourseId, chapterId, paperId, "", "30",
                true, did, 1, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }

    /** A question's page as the collection review shows it (the extras RecordListAdt gives ZcollectionOrDelAct). */
    protected static View page(int questionId) throws Exception {
        Intent in = new Intent(DemoApplication.getContext(), ZcollectionOrDelAct.class).putExtra("Questionstr", questionId + ",")
                .putExtra("SubId", backend.store.find("questions", questionId).get("subcourseId").getAsInt()).putExtra("Litype", 0);
        ZcollectionOrDelAct review = Robolectric.buildActivity(ZcollectionOrDelAct.class, in).setup().get();
        waitFor(() -> ZcollectionOrDelAct.zuo_vPager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return review.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Lays a list out and returns its row, so that rows can be read and clicked. */
    protected static View row(ListView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    /** The next activity a screen started (for a result or not), built and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent in = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, in).setup().get();
    }
}
