/*
 * Tests the common-questions screen opened from the home tab: it lists the questions of the course
 * passed in the "chaCourse" extra, and a tapped row opens AgreementWebView with the answer page
 * URL and the question as title. A course with no questions shows the load-error prompt instead.
 * The second run reuses the course from the home tab's intent and changes only its id.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.entity.course.Course;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeComproblemsActTest extends AppTest {

    @Test
    public void faqOfTheCourseOpensItsAnswerPage() throws Exception {
        MainActivity a = HomeFragmentTest.openHome(101);
        a.findViewById(R.id.tv_home_common_problem).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        HomeComproblemsAct f = Robolectric.buildActivity(HomeComproblemsAct.class, open).setup().get();
        final ListView list = f.findViewById(R.id.every_listview);
        waitFor(() -> list.getAdapter() != null);
        // Course 101 has two questions in the backend.
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.comproblens_item_context);
        assertEquals("Who may sit the nurse exam?", first.getText().toString());
        list.getAdapter().getView(0, null, list).performClick();
        Intent page = shadowOf(f).getNextStartedActivity();
        assertEquals(AgreementWebView.class.getName(), page.getComponent().getClassName());
        // The answer URL is the backend base URL plus the page for question 1.
        assertEquals(backend.baseUrl() + "/static/html/appQuestion_1.html", page.getStringExtra("Url"));
        assertEquals("Who may sit the nurse exam?", page.getStringExtra("title"));

        // a course without questions says so
        Course pharmacy = (Course) open.getSerializableExtra("chaCourse");
        // Reusing the Course the home tab sent keeps its other fields; only the id changes to 102,
        // a course with no questions.
        pharmacy.setId(102);
        f = Robolectric.buildActivity(HomeComproblemsAct.class, new Intent().putExtra("chaCourse", pharmacy)).setup().get();
        final TextView prompt = f.findViewById(R.id.load_ing_error_text);
        waitFor(() -> prompt.getText().toString().startsWith("暂无试题！"));
    }
}
