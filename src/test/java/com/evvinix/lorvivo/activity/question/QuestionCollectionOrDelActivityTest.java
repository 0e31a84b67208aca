/*
 * Covers the review lists of wrong answers and collected questions. Answers or collections are
 * first written to the backend through the app's own CustomUtils calls, and a list screen is then
 * built on them. A row opens ZcollectionOrDelAct, whose static zuo_vPager is polled to see its
 * pages. Removing a question there is checked on the pager and in the backend tables, and in the
 * row's count label once a RESULT_OK is handed back to the list screen. Two further cases check
 * the subject menu's arrow icon and a row tapped with no active network.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.util.CustomUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionCollectionOrDelActivityTest extends QuestionTestBase {

    /**
     * Reads the first row's count label; row lays the list out at 480 by 1600 first, so that the
     * row exists.
     */
    private static String count(ListView list) {
        return ((TextView) row(list, 0).findViewById(R.id.recod_time)).getText().toString();
    }

    /**
     * defaultCourse also makes course 101 the app's default as a side effect, before the screen is
     * built.
     */
    private static Intent wrongBook() {
        return new Intent(DemoApplication.getContext(), QuestionCollectionOrDelActivity.class)
                .putExtra("CourseId", 1011).putExtra("chaCourse", defaultCourse(101)).putExtra("Litype", 2);
    }

    @Test
    public void wrongBookHoldsPracticeMistakesAndRemovingLowersTheCount() throws Exception {
        signIn("13800000001");
        Intent in = wrongBook();
        // Chapter practice (type 1) in chapter 10111; after grading, two of these three questions
        // are wrong, as the label below shows.
        submit(1, 1011, 10111, 0, "1:A", "2:A,C", "3:B");
        // a mistake of the same chapter made in a paper counts under the paper, not in the chapter's review
        submit(3, 1011, 0, 1, "4:Z");
        QuestionCollectionOrDelActivity a = Robolectric.buildActivity(QuestionCollectionOrDelActivity.class, in).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("错：【2题】", count(list));

        row(list, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        final ZcollectionOrDelAct review = next(a, ZcollectionOrDelAct.class);
        // zuo_vPager is a static field, so it is read through the class rather than through the
        // review instance.
        waitFor(() -> ZcollectionOrDelAct.zuo_vPager.getAdapter() != null);
        // Running the queued main-thread work attaches the page fragments before they are counted
        // and read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ZcollectionOrDelAct.zuo_vPager.getAdapter().getCount());
        // Tapping zuo_parsing must show the first page's wrong-answer layout.
        review.findViewById(R.id.zuo_parsing).performClick();
        View page = review.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());

        // The page is dropped at once; afterwards the wrongs table still holds question 2 and the
        // paper's question 4.
        review.findViewById(R.id.zuo_remove).performClick();
        assertEquals(1, ZcollectionOrDelAct.zuo_vPager.getAdapter().getCount());
        // The table is read only once the review is finishing.
        review.findViewById(R.id.zuoti_back).performClick();
        waitFor(review::isFinishing);
        assertEquals(2, backend.store.table("wrongs").size());
        assertEquals(2, backend.store.table("wrongs").get(0).get("questionLibId").getAsInt());
        assertEquals(4, backend.store.table("wrongs").get(1).get("questionLibId").getAsInt());

        // The list reloads its count when the review's RESULT_OK comes back, taking the label from
        // two to one.
        shadowOf(a).receiveResult(new Intent(a, ZcollectionOrDelAct.class), Activity.RESULT_OK, null);
        waitFor(() -> count(list).equals("错：【1题】"));
    }

    @Test
    public void subjectMenuClosedWithoutChoosingTurnsTheArrowBack() throws Exception {
        signIn("13800000001");
        Intent in = wrongBook();
        QuestionCollectionOrDelActivity a = Robolectric.buildActivity(QuestionCollectionOrDelActivity.class, in).setup().get();
        ImageView arrow = a.findViewById(R.id.question_select_subject_img);
        Drawable.ConstantState more = a.getResources().getDrawable(R.drawable.question_select_more).getConstantState();
        a.findViewById(R.id.question_select_subject).performClick();
        // Opening the menu swaps the arrow away from question_select_more; comparing ConstantState
        // compares the drawable's source rather than the instance.
        assertNotEquals(more, arrow.getDrawable().getConstantState());
        // back or a touch outside closes the menu itself
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Dismissing the menu without choosing an item must be enough to restore the arrow.
        assertEquals(more, arrow.getDrawable().getConstantState());
    }

    @Test
    public void selfStudyCollectionsListCollectedQuestionsAndUncollectingLowersTheCount() throws Exception {
        signIn("13800000001");
        // Course 491 becomes the default; its major 4911 is read from the coursesNew table below.
        defaultCourse(491);
        // An array, so that the anonymous callbacks can count responses.
        final int[] done = {0};
        for (int q : new int[]{16, 17}) {
            // Questions 16 and 17 are collected under 49111 by the app's own call on a bare host
            // activity; onError leaves the counter alone, so a failed call never lets it reach
            // two.
            CustomUtils.Collection(Robolectric.buildActivity(Activity.class).get(), question(q), 49111, 0,
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            done[0]++;
                        }
                    });
        }
        waitFor(() -> done[0] == 2);
        CourseNew major = new Gson().fromJson(backend.store.find("coursesNew", 4911).toString(), CourseNew.class);
        ZKQuestionCollectionOrDelActivity a = Robolectric.buildActivity(ZKQuestionCollectionOrDelActivity.class,
                new Intent(DemoApplication.getContext(), ZKQuestionCollectionOrDelActivity.class)
                        .putExtra("chaCourse", major).putExtra("Litype", 0)).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        // Both collections fall into one row, whose label counts them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("共2题", count(list));

        row(list, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        final ZcollectionOrDelAct review = next(a, ZcollectionOrDelAct.class);
        waitFor(() -> ZcollectionOrDelAct.zuo_vPager.getAdapter() != null);
        review.findViewById(R.id.zuo_remove).performClick();
        // Waits for the removal toast before the pager and the collections table are read.
        waitFor(() -> "亲>_<,移除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ZcollectionOrDelAct.zuo_vPager.getAdapter().getCount());
        assertEquals(1, backend.store.table("collections").size());

        // As in the wrong book, the returned RESULT_OK makes the list reload its count.
        shadowOf(a).receiveResult(new Intent(a, ZcollectionOrDelAct.class), Activity.RESULT_OK, null);
        waitFor(() -> count(list).equals("共1题"));
    }

    @Test
    public void offlineTapOnAWrongBookRowLeavesNoSpinnerUp() throws Exception {
        signIn("13800000001");
        Intent in = wrongBook();
        submit(1, 1011, 10111, 0, "1:A", "2:A,C", "3:B");
        QuestionCollectionOrDelActivity a = Robolectric.buildActivity(QuestionCollectionOrDelActivity.class, in).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        // With no active network, the tap must not leave a dialog showing.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(list, 0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
