package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionRecordActivityTest extends QuestionTestBase {

    @Test
    public void submittedPracticeIsListedWithItsDateAndRedoOpensItsQuestions() throws Exception {
        signIn("13800000001");
        Intent in = new Intent(DemoApplication.getContext(), QuestionRecordActivity.class)
                .putExtra("SubId", 1011).putExtra("Dotypeid", 3).putExtra("chaCourse", defaultCourse(101));
        practise(1011, 10112, "6:B", "9:A");
        QuestionRecordActivity a = Robolectric.buildActivity(QuestionRecordActivity.class, in).setup().get();
        waitFor(() -> a.findViewById(R.id.load_view).getVisibility() == android.view.View.VISIBLE);

        // the type menu: practice records instead of paper exams
        a.findViewById(R.id.question_record_select_type).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.cat_tomitem)).getChildAt(2).performClick();
        final ListView list = a.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1、Chapter 2 Vital signs practice", ((TextView) row(list, 0).findViewById(R.id.recod_name)).getText().toString());
        assertEquals("【刚刚】", ((TextView) row(list, 0).findViewById(R.id.recod_time)).getText().toString());

        row(list, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent redo = shadowOf(a).getNextStartedActivity();
        assertEquals(ZgroupsActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals("6,9", redo.getStringExtra("Questionstr"));
    }
}
