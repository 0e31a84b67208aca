/*
 * Checks the weight screen in the two modes chosen by the Weightoutline extra: 1 shows the
 * syllabus and 2 the chapter weight table, both loaded as HTML into the edu_weighweb WebView. The
 * shown helper reads the data of the last loadDataWithBaseURL call from the shadow, and gives an
 * empty string before any load, so waitFor can poll it with contains. Picking the third subject in
 * the select menu must replace the table with that subject's chapters.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChapterweightTest extends QuestionTestBase {

    private static String shown(Chapterweight a) {
        return shadowOf((WebView) a.findViewById(R.id.edu_weighweb)).getLastLoadDataWithBaseURL() == null ? ""
                : shadowOf((WebView) a.findViewById(R.id.edu_weighweb)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void syllabusAndChapterWeightsOfTheChosenSubject() throws Exception {
        Intent in = new Intent(DemoApplication.getContext(), Chapterweight.class).putExtra("chaCourse", defaultCourse(101));
        // Each mode starts from a copy of the base intent, so one mode's extra never reaches the
        // other activity.
        final Chapterweight outline = Robolectric.buildActivity(Chapterweight.class, new Intent(in).putExtra("Weightoutline", 1)).setup().get();
        waitFor(() -> shown(outline).contains("Hygiene and infection control: know standard precautions"));

        final Chapterweight weights = Robolectric.buildActivity(Chapterweight.class, new Intent(in).putExtra("Weightoutline", 2)).setup().get();
        waitFor(() -> shown(weights).contains("Chapter 2 Vital signs</td><td>60%"));
        weights.findViewById(R.id.home_chapter_select_subject).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.cat_tomitem)).getChildAt(2).performClick();
        waitFor(() -> shown(weights).contains("Chapter 1 Respiratory diseases</td><td>100%"));
        assertFalse(shown(weights).contains("Vital signs"));
    }
}
