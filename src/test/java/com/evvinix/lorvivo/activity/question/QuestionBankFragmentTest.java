/*
 * Exercises the practice tab: the subject pager and chapter rows, the login prompt for logged-out
 * users, the self-study subject list, chapter practice in ZgroupsActivity and chapter tests in
 * ZproblemActivity. chapters waits until the chapter rows are built. assertLoginAsked checks that
 * the latest dialog is the login prompt and dismisses it, so a later check cannot pass on the same
 * dialog. The practice test takes one five-question chapter through answering, collecting, the
 * answer sheet, submission, the report and review. It then checks that the chapter's progress
 * count rose and that starting a fully done type asks first.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.activity.question.problem.ZproblemActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionBankFragmentTest extends QuestionTestSupport {

    private static LinearLayout chapters(Activity main) throws Exception {
        // Both the list view and its first row must exist, since the tab builds its views after
        // data arrives.
        settle(() -> main.findViewById(R.id.cha_listview) != null && ((LinearLayout) main.findViewById(R.id.cha_listview)).getChildCount() > 0);
        return main.findViewById(R.id.cha_listview);
    }

    private static void assertLoginAsked() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The tv_alert_login view tells the login dialog apart from other dialogs.
        assertTrue(d.isShowing() && d.findViewById(R.id.tv_alert_login) != null);
        // Dismissing it means the next call's isShowing check can only pass on a newly shown
        // dialog.
        d.dismiss();
    }

    @Test
    public void tabShowsSubjectsAndChaptersAndAsksLoggedOutUsersToLogIn() throws Exception {
        MainActivity main = practiceTab(101);
        LinearLayout rows = chapters(main);
        ViewPager subjects = main.findViewById(R.id.question_all_list_viewPager);
        assertEquals("Basic Nursing", subjects.getAdapter().getPageTitle(0));
        assertEquals("Internal Nursing", subjects.getAdapter().getPageTitle(1));
        assertEquals("Chapter 1 Hygiene and infection control", text(rows.getChildAt(0), R.id.zuoti_name));
        // Progress reads done / total; chapter 1 has 5 questions and chapter 2 has 4, none done
        // yet.
        assertEquals("0 / 5", text(rows.getChildAt(0), R.id.zuoti_context));
        assertEquals("0 / 4", text(rows.getChildAt(1), R.id.zuoti_context));
        assertEquals(View.VISIBLE, main.findViewById(R.id.question_test_before).getVisibility());
        rows.getChildAt(0).performClick();
        assertLoginAsked();
        main.findViewById(R.id.question_simulation).performClick();
        assertLoginAsked();
    }

    @Test
    public void selfStudyTabListsTheMajorsSubjectsAndOpensTheirPapers() throws Exception {
        signIn("13800000001");
        // Profession 491 is a self-study major whose list holds two subjects.
        MainActivity main = practiceTab(491);
        settle(() -> main.findViewById(R.id.question_child_my_listview) != null
                && ((ListView) main.findViewById(R.id.question_child_my_listview)).getChildCount() > 0);
        ListView subjects = main.findViewById(R.id.question_child_my_listview);
        assertEquals(2, subjects.getCount());
        assertEquals("Modern Chinese", text(subjects.getChildAt(0), R.id.q_item_title));
        subjects.getChildAt(0).findViewById(R.id.q_item_test).performClick();
        QuestionTestPagerActivity papers = next(main, QuestionTestPagerActivity.class);
        settle(() -> ((LinearLayout) papers.findViewById(R.id.tp_listview)).getChildCount() == 1);
        assertEquals("Modern Chinese mock exam", text(papers.findViewById(R.id.tp_listview), R.id.zuoti_name));
    }

    @Test
    public void chapterPracticeIsScoredRecordedReviewedAndRaisesProgress() throws Exception {
        signIn("13800000001");
        MainActivity main = practiceTab(101);
        LinearLayout rows = chapters(main);
        rows.getChildAt(0).performClick();
        // A first practice asks for a share; declining it opens nothing.
        assertEquals("做题前需要先分享哦", alertTitle());
        pressAlert(false);
        SPUtils.getInstance().put(Config.IS_FIRST_DO_QUESTION, false); // as a done share sets it
        rows.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.chapter_view).getVisibility());
        // The chapter popup grid holds six question-type cells.
        assertEquals(6, ((GridView) main.findViewById(R.id.cha_gridimg)).getAdapter().getCount());
        main.findViewById(R.id.chap_pop_exe).performClick();

        ZgroupsActivity z = next(main, ZgroupsActivity.class);
        ViewPager pager = z.findViewById(R.id.zuo_groupsViewPager);
        settle(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        answer(page(z, 0, 1), R.id.check_b);                              // single, right: moves on
        assertEquals(1, pager.getCurrentItem());
        View multiple = page(z, 1, 2);
        answer(multiple, R.id.check_a, R.id.check_b);                     // multiple, wrong: shows the analysis
        assertEquals(View.VISIBLE, multiple.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        answer(page(z, 2, 3), R.id.check_b);                              // judge "false", right
        answer(page(z, 3, 4), R.id.check_a, R.id.check_b, R.id.check_d);  // indefinite, right
        // The fifth question is left unanswered for the sheet and submit checks.
        assertEquals(View.VISIBLE, page(z, 4, 5).findViewById(R.id.tv_question_no_answer).getVisibility());

        z.findViewById(R.id.zuo_collectionView).performClick();
        settle(() -> z.getString(R.string.collection_cancel).equals(text(z.getWindow().getDecorView(), R.id.zuo_colltxt)));
        // After four answers the pager is on question 5, so that is the question collected; the
        // second tap removes it.
        assertEquals(5, backend.store.table("collections").get(0).get("questionLibId").getAsInt());
        pause();
        z.findViewById(R.id.zuo_collectionView).performClick();
        settle(() -> z.getString(R.string.collection_add).equals(text(z.getWindow().getDecorView(), R.id.zuo_colltxt)));
        assertTrue(backend.store.table("collections").isEmpty());

        pause();
        z.findViewById(R.id.zuo_btnpagenum).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sv = sheet.getWindow().getDecorView();
        // 3 right (questions 1, 3, 4), 1 wrong (question 2) and 1 not done (question 5).
        assertEquals("3|1|1", text(sv, R.id.tv_examination_answer_sheet_right) + "|" + text(sv, R.id.tv_examination_answer_sheet_wrong)
                + "|" + text(sv, R.id.tv_examination_answer_sheet_undo));
        RecyclerView grid = sheet.findViewById(R.id.rv_examination_answer_sheet);
        // The sheet grid is measured and laid out by hand so that findViewHolderForAdapterPosition
        // finds view holders.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_answer_sheet).performClick();
        // idle(400) lets the jump from the sheet settle before the pager position is read.
        idle(400);
        assertEquals(0, pager.getCurrentItem());

        pause();
        z.findViewById(R.id.zuo_test).performClick();
        // One unanswered question brings up the submit prompt, and pressing it with false still
        // leads to the report.
        assertEquals("您还有1题没做，是否交卷?", alertTitle());
        pressAlert(false);
        PersonalIntelligenteActivity report = next(z, PersonalIntelligenteActivity.class);
        JsonObject record = backend.store.table("didRecords").get(0);
        StringBuilder marks = new StringBuilder();
        // getsetProblem holds one SaveProblem per answered question in answer order; their marks
        // joined with | must equal the stored answerCorrectSet.
        for (SaveProblem p : DemoApplication.getInstance().getsetProblem()) {
            marks.append(marks.length() > 0 ? "|" : "").append(p.getAnswerCorrect());
        }
        assertEquals("2|4|2|2", marks.toString());
        assertEquals(marks.toString(), record.get("answerCorrectSet").getAsString());
        assertEquals(8, record.get("examScore").getAsInt());
        // The wrongs table holds question 2, the one wrong answer.
        assertEquals(2, backend.store.table("wrongs").get(0).get("questionLibId").getAsInt());
        View sheetOfReport = report.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("5题", text(sheetOfReport, R.id.evaluation_all));
        assertEquals("3题", text(sheetOfReport, R.id.evaluation_do_right));

        sheetOfReport.findViewById(R.id.lookanwer).performClick();
        // Opening the review finishes the report; RESULT_CANCELED is then handed back to the
        // practice screen, which hides its submit button.
        assertTrue(report.isFinishing());
        shadowOf(z).receiveResult(shadowOf(z).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, z.findViewById(R.id.zuo_test).getVisibility());
        View first = page(z, 0, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        assertTrue(text(first, R.id.zt_resolution).contains("The key answer is B"));

        // Four answered questions raise chapter 1 to 4 / 5.
        settle(() -> "4 / 5".equals(text(rows.getChildAt(0), R.id.zuoti_context)));
        rows.getChildAt(0).performClick();
        GridView types = main.findViewById(R.id.cha_gridimg);
        // Position 1 is single choice, whose one question is already done, so starting asks
        // whether to continue; confirming starts practice with PaperStart set to -1.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // the one single choice is done
        main.findViewById(R.id.chap_pop_exe).performClick();
        assertEquals("您完成该章节（题型）所有题目，是否继续做题?", alertTitle());
        pressAlert(true);
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(-1, shadowOf(main).getNextStartedActivity().getIntExtra("PaperStart", 0));
    }

    @Test
    public void chapterTestTakesTheChosenTypeAndIsRecorded() throws Exception {
        paidOrder(1011, "1"); // a bought subject needs no share first
        signIn("13800000001");
        MainActivity main = practiceTab(101);
        LinearLayout rows = chapters(main);
        rows.getChildAt(1).performClick();
        GridView types = main.findViewById(R.id.cha_gridimg);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // single choice
        main.findViewById(R.id.chap_pop_test).performClick();

        ZproblemActivity t = next(main, ZproblemActivity.class);
        ViewPager pager = t.findViewById(R.id.zuo_groupsViewPager);
        settle(() -> pager.getAdapter() != null);
        // Chapter 2's single-choice type holds two questions, 6 and 7.
        assertEquals(2, pager.getAdapter().getCount());
        answer(page(t, 0, 6), R.id.check_b);
        answer(page(t, 1, 7), R.id.check_a);
        t.findViewById(R.id.their_test).performClick();
        pressAlert(true);
        next(t, PersonalIntelligenteActivity.class);
        JsonObject record = backend.store.table("didRecords").get(0);
        // doTypeId 2 and chapterId 10112 record the type and chapter chosen; 6 answered right and
        // 7 wrong give the marks 2|4.
        assertEquals(2, record.get("doTypeId").getAsInt());
        assertEquals(10112, record.get("chapterId").getAsInt());
        assertEquals("2|4", record.get("answerCorrectSet").getAsString());
    }
}
