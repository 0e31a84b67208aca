/*
 * Checks the question's material button. On question 1's page it is hidden. On question 4's page,
 * tapping it opens the material screen with the case text, after signing in and choosing course
 * 101.
 */
package com.evvinix.lorvivo.activity.question.book;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class QuestionZuotiDataViewActTest extends QuestionTestBase {

    @Test
    public void materialButtonOfAQuestionShowsItsSituation() throws Exception {
        signIn("13800000001");
        defaultCourse(101);
        assertEquals(View.GONE, page(1).findViewById(R.id.activity_prepare_test_mroe).getVisibility());
        View page = page(4);
        page.findViewById(R.id.activity_prepare_test_mroe).performClick();
        QuestionZuotiDataViewAct material = next((Activity) page.getContext(), QuestionZuotiDataViewAct.class);
        // waitFor polls, so the check passes once the material text holds the sentence, however
        // late it arrives.
        waitFor(() -> ((TextView) material.findViewById(R.id.data_txt)).getText().toString()
                .contains("A patient with MRSA in a wound is admitted to the ward."));
    }
}
