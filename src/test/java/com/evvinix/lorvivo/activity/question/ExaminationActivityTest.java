/*
 * Covers exam papers from the list to the report, on top of the question test support base. papers
 * opens the paper list for the first sub-course of the default profession, optionally for one
 * materiaProper kind; paper picks a row; exam presses a cover button and waits for the question
 * pager. The tests check what the screens show and what lands in the backend store's collections
 * and didRecords tables. The cases are a locked paper becoming open once bought, a timed exam
 * submitted when its time runs out and then reviewed, and study mode, which shows each analysis
 * and records nothing.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExaminationActivityTest extends QuestionTestSupport {

    /** The paper list of Basic Nursing of one kind, as the practice tab opens it. */
    private QuestionTestPagerActivity papers(Integer materiaProper) throws Exception {
        // Relies on chooseProfession or practiceTab having set the default course earlier; its
        // first child is the sub-course passed as idCourse.
        Course profession = DemoApplication.getInstance().getDeftCourse();
        Intent in = new Intent().putExtra("chaCourse", profession).putExtra("idCourse", profession.getChildrens().get(0));
        // With a null kind the materiaProper extra is left off entirely rather than set.
        QuestionTestPagerActivity a = start(QuestionTestPagerActivity.class, materiaProper == null ? in : in.putExtra("materiaProper", materiaProper));
        // Returns only once at least one paper row has been added to the list.
        settle(() -> ((LinearLayout) a.findViewById(R.id.tp_listview)).getChildCount() > 0);
        return a;
    }

    private static View paper(Activity list, int i) {
        return ((LinearLayout) list.findViewById(R.id.tp_listview)).getChildAt(i);
    }

    private ExaminationActivity exam(QuestionTestInterfaceActivity cover, int button) throws Exception {
        // The start button is pressed only after the cover has filled iproblemList.
        settle(() -> cover.iproblemList != null);
        cover.findViewById(button).performClick();
        ExaminationActivity e = next(cover, ExaminationActivity.class);
        settle(() -> ((ViewPager) e.findViewById(R.id.zuo_groupsViewPager)).getAdapter() != null);
        return e;
    }

    @Test
    public void papersAreFreeBoughtOrLocked() throws Exception {
        signIn("13800000001");
        chooseProfession(101);
        QuestionTestPagerActivity list = papers(3);
        assertEquals("Basic Nursing pre-exam paper A", text(paper(list, 0), R.id.zuoti_name));
        // Before any purchase of kind 3, paper A shows the unlock text and paper B the study text.
        assertEquals(list.getString(R.string.question_unlock), text(paper(list, 0), R.id.zuoti_bugtxt));
        assertEquals(list.getString(R.string.question_study_do), text(paper(list, 1), R.id.zuoti_bugtxt));
        paper(list, 0).performClick();
        // Tapping the locked paper shows the unlock alert instead of opening its cover.
        assertEquals(list.getString(R.string.eg_unlock_course), alertTitle());
        paper(list, 1).performClick();
        assertEquals("Basic Nursing pre-exam paper B", text(next(list, QuestionTestInterfaceActivity.class).getWindow().getDecorView(), R.id.tif_name));

        // After an order for kind 3 of 1011 and a fresh sign-in, a newly opened list shows paper A
        // as open.
        paidOrder(1011, "3");
        signIn("13800000001");
        QuestionTestPagerActivity bought = papers(3);
        assertEquals(list.getString(R.string.question_study_do), text(paper(bought, 0), R.id.zuoti_bugtxt));
        paper(bought, 0).performClick();
        next(bought, QuestionTestInterfaceActivity.class);
    }

    @Test
    public void timedExamIsSubmittedAtTimeOutScoredAndReviewed() throws Exception {
        paidOrder(1011, "2");
        signIn("13800000001");
        MainActivity main = practiceTab(101);
        settle(() -> main.findViewById(R.id.question_past_years) != null);
        main.findViewById(R.id.question_past_years).performClick();
        QuestionTestPagerActivity list = next(main, QuestionTestPagerActivity.class);
        // The past-years list of this profession holds exactly one paper.
        settle(() -> ((LinearLayout) list.findViewById(R.id.tp_listview)).getChildCount() == 1);
        paper(list, 0).performClick();
        QuestionTestInterfaceActivity cover = next(list, QuestionTestInterfaceActivity.class);
        View c = cover.getWindow().getDecorView();
        // The cover shows name, 20 minutes and a pass mark of 4, joined here with | for a single
        // comparison.
        assertEquals("Basic Nursing past paper 2023|20分钟|4分及格", text(c, R.id.tif_name) + "|" + text(c, R.id.tif_time) + "|" + text(c, R.id.tif_standard));

        ExaminationActivity e = exam(cover, R.id.tif_btstart);
        ViewPager pager = e.findViewById(R.id.zuo_groupsViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        answer(page(e, 0, 1), R.id.check_b);            // questions come in the paper's order 1, 6, 3
        assertEquals(1, pager.getCurrentItem());
        View second = page(e, 1, 6);
        answer(second, R.id.check_a);                   // wrong, but the exam shows no analysis
        assertEquals(View.GONE, second.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        assertEquals(2, pager.getCurrentItem());
        e.findViewById(R.id.zk_collectionView).performClick();
        settle(() -> e.getString(R.string.collection_cancel).equals(text(e.getWindow().getDecorView(), R.id.zk_colltxt)));
        assertEquals(3, backend.store.table("collections").get(0).get("paperId").getAsInt());

        // 20 minutes is 1,200,000 ms of idle time, which runs the exam clock out; usedTime is then
        // stored as 1200.
        idle(20 * 60 * 1000);
        // The alert counts 2 done and 1 left of 3.
        assertEquals("考试时间到！您已做2题，还有1题没做，共3题", alertTitle());
        pressAlert(true);
        PersonalIntelligenteActivity report = next(e, PersonalIntelligenteActivity.class);
        JsonObject record = backend.store.table("didRecords").get(0);
        assertEquals(3, record.get("paperId").getAsInt());
        // One mark per answered question in answer order: 2 for the right answer to question 1 and
        // 4 for the wrong answer to question 6. The unanswered question adds nothing.
        assertEquals("2|4", record.get("answerCorrectSet").getAsString());
        assertEquals(2, record.get("examScore").getAsInt());
        assertEquals(1200, record.get("usedTime").getAsInt());
        View sheet = report.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("3题|1题", text(sheet, R.id.evaluation_all) + "|" + text(sheet, R.id.evaluation_do_right));

        sheet.findViewById(R.id.lookanwer).performClick();
        // Review is started for a result. Feeding RESULT_CANCELED back returns to the exam in
        // review mode, where their_papers is invisible and the wrong answer's analysis shows.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, e.findViewById(R.id.their_papers).getVisibility());
        View reviewed = page(e, 1, 6);
        assertEquals(View.VISIBLE, reviewed.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        assertTrue(text(reviewed, R.id.zt_resolution).contains("The key answer is B"));
    }

    @Test
    public void studyModeShowsEachAnalysisAndSubmitsNothing() throws Exception {
        signIn("13800000001");
        chooseProfession(101);
        // With no kind given, paper 0 opens straight to its cover.
        QuestionTestPagerActivity list = papers(null);
        paper(list, 0).performClick();
        ExaminationActivity e = exam(next(list, QuestionTestInterfaceActivity.class), R.id.tif_istest);
        assertEquals(View.GONE, e.findViewById(R.id.their_papers).getVisibility());
        View first = page(e, 0, 1);
        answer(first, R.id.check_a);
        // In study mode a wrong answer keeps the pager on page 0 and opens the analysis instead of
        // moving on.
        assertEquals(0, ((ViewPager) e.findViewById(R.id.zuo_groupsViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, first.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        assertTrue(text(first, R.id.zt_resolution).contains("The key answer is B"));
        e.findViewById(R.id.zuoti_back).performClick();
        assertTrue(e.isFinishing());
        // Half a second of idle time gives any submit request time to arrive before the test
        // checks that none did.
        idle(500);
        assertTrue(backend.store.table("didRecords").isEmpty());
    }
}
