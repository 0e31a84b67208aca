/*
 * Checks the practice history screen for subject 1011 after one paper exam and one chapter
 * practice are submitted. The list first shows only exam records (Dotypeid 3), and switching the
 * type menu shows the practice record instead. Tapping a row must reopen the right screen with
 * what is needed to redo it: the exam screen with its Paper, or ZgroupsActivity with the practised
 * question ids.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.entity.question.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionRecordActivityTest extends QuestionTestBase {

    @Test
    public void submittedExamsAndPracticesAreListedWithTheirDatesAndRedoOpensTheirQuestions() throws Exception {
        signIn("13800000001");
        Intent in = new Intent(DemoApplication.getContext(), QuestionRecordActivity.class)
                .putExtra("SubId", 1011).putExtra("Dotypeid", 3).putExtra("chaCourse", defaultCourse(101));
        // Paper 1 with chapter 0; the practice below is in chapter 10112, with questions 6 and 9.
        submit(3, 1011, 0, 1, "1:B", "3:B");
        submit(1, 1011, 10112, 0, "6:B", "9:A");
        final QuestionRecordActivity a = Robolectric.buildActivity(QuestionRecordActivity.class, in).setup().get();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1、Basic Nursing mock exam 1", ((TextView) row(list, 0).findViewById(R.id.recod_name)).getText().toString());
        // A record just submitted is labelled with a relative time rather than a date.
        assertEquals("【刚刚】", ((TextView) row(list, 0).findViewById(R.id.recod_time)).getText().toString());
        row(list, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent redo = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionTestInterfaceActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(Integer.valueOf(1), ((Paper) redo.getSerializableExtra("Paper")).getId());

        // the type menu: practice records instead of paper exams
        a.findViewById(R.id.question_record_select_type).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.cat_tomitem)).getChildAt(2).performClick();
        assertEquals(a.getString(R.string.question_study_history_type_name1), ((TextView) a.findViewById(R.id.question_record_select_type_name)).getText().toString());
        // The list reloads asynchronously, so the first row's name is polled until it shows the
        // practice.
        waitFor(() -> row(list, 0) != null && ((TextView) row(list, 0).findViewById(R.id.recod_name)).getText().toString().equals("1、Chapter 2 Vital signs practice"));
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        redo = shadowOf(a).getNextStartedActivity();
        assertEquals(ZgroupsActivity.class.getName(), redo.getComponent().getClassName());
        // The practice's question ids, joined by commas in the order they were submitted.
        assertEquals("6,9", redo.getStringExtra("Questionstr"));
    }
}
