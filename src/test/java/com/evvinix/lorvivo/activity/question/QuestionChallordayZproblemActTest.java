/*
 * Drives QuestionChallordayZproblemAct end to end from two entry points: the daily practice on the
 * main screen's practice tab, and the levels of QuestionChallengeAct. Each run goes through solve,
 * which waits for the pager, ticks options page by page, submits and follows the screen to
 * PersonalIntelligenteActivity. Results are then checked in the backend's tables and in list
 * screens opened afterwards. Screens are opened through start or next, so the inherited
 * closeScreens tears them down after each test.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.PersonalIntelligenteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QuestionChallordayZproblemActTest extends QuestionTestSupport {

    /** Answers the pages in order (question id, then the options ticked) and submits through the alert. */
    private QuestionChallordayZproblemAct solve(QuestionChallordayZproblemAct a, boolean allAnswered, int[]... pages) throws Exception {
        // The pager gets its adapter only after a delayed load, so settle advances the main looper
        // 100 ms before each check until the adapter appears.
        settle(() -> ((ViewPager) a.findViewById(R.id.zuo_groupsViewPager)).getAdapter() != null);
        for (int i = 0; i < pages.length; i++) {
            int[] options = new int[pages[i].length - 1];
            // For example, {8, check_a, check_b, check_d} yields options {check_a, check_b,
            // check_d} for question 8.
            System.arraycopy(pages[i], 1, options, 0, options.length);
            // page throws AssertionError when no attached fragment holds this question id after
            // the pager moves to index i.
            answer(page(a, i, pages[i][0]), options);
        }
        // pressAlert acts on the dialog shown last, so this tap must be what raises the alert.
        a.findViewById(R.id.their_test).performClick();
        pressAlert(allAnswered);
        // next fails unless PersonalIntelligenteActivity was started, so both alert buttons are
        // expected to lead there.
        next(a, PersonalIntelligenteActivity.class);
        return a;
    }

    private static ListView list(android.app.Activity a, int id) throws Exception {
        // Waits until the list exists and has laid out at least one row, so getChildAt(0) in
        // callers returns a view.
        settle(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getChildCount() > 0);
        return a.findViewById(id);
    }

    /** A signed-in user taps the daily practice on the practice tab. */
    private MainActivity tapDailyPractice() throws Exception {
        signIn("13800000001");
        MainActivity main = practiceTab(101);
        // The practice tab builds its content after a delay, so the entry view is polled for.
        settle(() -> main.findViewById(R.id.question_everyday) != null);
        main.findViewById(R.id.question_everyday).performClick();
        return main;
    }

    @Test
    public void dailyPracticeFromTheTabIsSubmittedAndThenListedDone() throws Exception {
        MainActivity main = tapDailyPractice();
        QuestionChallordayZproblemAct day = next(main, QuestionChallordayZproblemAct.class);
        solve(day, true, new int[]{1, R.id.check_b}, new int[]{6, R.id.check_a},
                new int[]{8, R.id.check_a, R.id.check_b, R.id.check_d}, new int[]{9, R.id.check_a});
        // get(0) relies on this being the first record written to didRecords in the test.
        JsonObject record = backend.store.table("didRecords").get(0);
        assertEquals(1, record.get("dailyPracticeSetId").getAsInt());
        assertEquals("2|4|2|2", record.get("answerCorrectSet").getAsString());
        assertEquals(8, record.get("examScore").getAsInt());

        // A fresh list screen for the same default course must now mark that practice set as done.
        QuestionEveryDayAct sets = start(QuestionEveryDayAct.class,
                new Intent().putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse()));
        View row = list(sets, R.id.every_listview).getChildAt(0);
        assertEquals("Basic Nursing", text(row, R.id.every_item_cname));
        assertEquals(sets.getString(R.string.question_study_everyday_over), text(row, R.id.every_item_isstate));
    }

    @Test
    public void dailyPracticeReplyAfterTheTabWasLeftOpensNothing() throws Exception {
        MainActivity main = tapDailyPractice();
        // The dialog is captured before leaving, while the tap's request is still pending.
        Dialog spinner = ShadowDialog.getLatestDialog();
        closeScreens(); // the user leaves before the reply comes
        // The dialog closes only once the reply has been handled, so only after that does the
        // empty start queue show that nothing was opened.
        waitFor(() -> !spinner.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void challengeIsFailedOrWonAsItsDemandSays() throws Exception {
        signIn("13800000001");
        // Only the profession is saved; the challenge screen is started directly rather than
        // through the practice tab.
        chooseProfession(101);
        Intent in = new Intent().putExtra("chaCourse", DemoApplication.getInstance().getDeftCourse());
        QuestionChallengeAct levels = start(QuestionChallengeAct.class, in);
        ListView rows = list(levels, R.id.challenge_fmt_listview);
        assertEquals(2, rows.getCount());
        assertEquals(levels.getString(R.string.change_Start_challenging), text(rows.getChildAt(0), R.id.challenge_item_start));
        rows.getChildAt(0).findViewById(R.id.challenge_item_start).performClick();
        solve(next(levels, QuestionChallordayZproblemAct.class), false, new int[]{1, R.id.check_b}); // 1 of 5 right, 4 needed

        // rows still belongs to the first levels screen, which stays open while each play screen
        // is started from it.
        rows.getChildAt(1).findViewById(R.id.challenge_item_start).performClick();
        solve(next(levels, QuestionChallordayZproblemAct.class), true, new int[]{6, R.id.check_b}, new int[]{7, R.id.check_c},
                new int[]{8, R.id.check_a, R.id.check_b, R.id.check_d}, new int[]{9, R.id.check_a});
        assertEquals(20 + 10, backend.store.find("users", 1).get("xkwMoney").getAsInt()); // the seed 20 coins and the reward

        // A new challenge screen reloads the levels, so row 0 now reflects the lost attempt.
        View failed = list(start(QuestionChallengeAct.class, in), R.id.challenge_fmt_listview).getChildAt(0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.challenge_item_deflstart).getVisibility());
        assertEquals(levels.getString(R.string.change_challenging_failed), text(failed, R.id.challenge_item_deflstart));
        assertEquals(levels.getString(R.string.change_continue_challenge), text(failed, R.id.challenge_item_start));
    }
}
