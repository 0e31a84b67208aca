/*
 * Tests the exam process screen. It is started from the home tab's exam-flow view, with the course
 * in the "chaCourse" extra. Step rows fill process_item, and page reads back the HTML that the
 * selected step loaded into the WebView. The test then saves an education level from the popup
 * into users row 1, and opens course 102, which has no steps, to check the prompt.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeProcessActTest extends AppTest {

    static String page(HomeProcessAct p) {
        // Only content given to loadDataWithBaseURL shows up here; a page loaded by URL would not.
        return shadowOf((WebView) p.findViewById(R.id.process_web)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void stepsShowTheirPagesAndTheEducationLevelIsSaved() throws Exception {
        signIn("13800000001");
        MainActivity a = HomeFragmentTest.openHome(101);
        a.findViewById(R.id.tv_home_examination_flow).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        HomeProcessAct p = Robolectric.buildActivity(HomeProcessAct.class, open).setup().get();
        final LinearLayout steps = p.findViewById(R.id.process_item);
        waitFor(() -> steps.getChildCount() == 3);
        assertEquals("Confirm", ((TextView) steps.getChildAt(1).findViewById(R.id.pcitem_name)).getText().toString());
        // The first step's page is shown without any click.
        assertTrue(page(p).contains("Register online"));
        steps.getChildAt(2).performClick();
        assertTrue(page(p).contains("Print the admission ticket"));
        // the education level chooser
        p.findViewById(R.id.process_sexl).performClick();
        View levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The label is read from the popup itself, so the saved-value check does not depend on its
        // wording.
        final String level = ((TextView) levels.findViewById(R.id.setting_bk)).getText().toString();
        levels.findViewById(R.id.setting_bk).performClick();
        waitFor(() -> backend.store.find("users", 1).has("education"));
        assertEquals(level, backend.store.find("users", 1).get("education").getAsString());

        // a course without steps yet
        Course pharmacy = (Course) open.getSerializableExtra("chaCourse");
        // Reusing the course from the first intent and changing only its id gives course 102 with
        // its other fields unchanged.
        pharmacy.setId(102);
        p = Robolectric.buildActivity(HomeProcessAct.class, new Intent().putExtra("chaCourse", pharmacy)).setup().get();
        final TextView prompt = p.findViewById(R.id.load_ing_error_text);
        waitFor(() -> "即将发布".equals(prompt.getText().toString()));
        // Runs whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
