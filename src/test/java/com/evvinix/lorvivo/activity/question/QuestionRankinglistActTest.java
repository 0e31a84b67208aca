/*
 * Checks the ranking screen for course 101 with two users. The second user submits three
 * chapter-practice answers, then the first user submits one. The screen opened for the first user
 * shows that user's own count and place in the header, and the other user in the first page's
 * list.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class QuestionRankinglistActTest extends QuestionTestBase {

    @Test
    public void ranksUsersByAnsweredQuestionsWithOwnPlaceOnTop() throws Exception {
        // The other user answers three questions first, so that it outranks the viewer.
        signIn("13800000002");
        Course course = defaultCourse(101);
        submit(1, 1011, 10111, 0, "1:B", "2:A", "3:B");
        signIn("13800000001");
        submit(1, 1011, 10112, 0, "6:B");
        QuestionRankinglistAct a = Robolectric.buildActivity(QuestionRankinglistAct.class,
                new Intent(DemoApplication.getContext(), QuestionRankinglistAct.class).putExtra("chaCourse", course)).setup().get();
        final ViewPager pager = a.findViewById(R.id.rank_viewPager);
        waitFor(() -> pager.getAdapter() != null);

        assertEquals("Student One", ((TextView) a.findViewById(R.id.ranking_username)).getText().toString());
        assertEquals("做 1 题", ((TextView) a.findViewById(R.id.ranking_number)).getText().toString());
        assertEquals("第 2 名", ((TextView) a.findViewById(R.id.ranking_rnaks)).getText().toString());
        // The pager's first child holds the list of other users; the viewer is not among its rows.
        ListView others = (ListView) pager.getChildAt(0).findViewById(R.id.all_listview);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("Student Two", ((TextView) row(others, 0).findViewById(R.id.rank_item_ursename)).getText().toString());
        assertEquals("3", ((TextView) row(others, 0).findViewById(R.id.rank_item_mun)).getText().toString());
    }
}
