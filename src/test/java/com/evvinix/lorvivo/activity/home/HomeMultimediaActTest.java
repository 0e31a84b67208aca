/*
 * Tests the study materials screen, opened the way the must-see screen does it, through its
 * index_lc view. open sets course 101 through the home tab, builds HomeIndexActivity without an
 * intent, clicks, and builds HomeMultimediaAct from the started intent. book renders one row of
 * the book list. The test checks that a free book opens EbooksActivity with its Book extra, that
 * the second book stays locked until a paid order plus a fresh sign-in, and that picking the last
 * subject in the popup shows the no-books prompt.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseFragmentTest;
import com.evvinix.lorvivo.activity.question.book.EbooksActivity;
import com.evvinix.lorvivo.entity.question.Book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeMultimediaActTest extends AppTest {

    /** The study materials screen as the must-see screen opens it. */
    static HomeMultimediaAct open() throws Exception {
        // Called only to set the default course; the returned MainActivity is not used.
        HomeFragmentTest.openHome(101);
        HomeIndexActivity n = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        n.findViewById(R.id.index_lc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(HomeMultimediaAct.class, shadowOf(n).getNextStartedActivity()).setup().get();
    }

    static View book(HomeMultimediaAct m, int row) {
        ListView list = m.findViewById(R.id.waterdrop_mylistview_o);
        // Each call renders a new row from the adapter, so later checks read the state at that
        // moment rather than a cached view.
        return list.getAdapter().getView(row, null, list);
    }

    @Test
    public void booksOfTheSubjectOpenWhenFreeOrBought() throws Exception {
        signIn("13800000001");
        HomeMultimediaAct m = open();
        final ListView list = m.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Basic Nursing", ((TextView) m.findViewById(R.id.question_chapter_subject_name)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Basic Nursing handbook", ((TextView) book(m, 0).findViewById(R.id.mult_context)).getText().toString());
        book(m, 0).performClick();
        Intent read = shadowOf(m).getNextStartedActivity();
        assertEquals(EbooksActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(Integer.valueOf(1), ((Book) read.getSerializableExtra("Book")).getId());
        // the second book is locked until its kind is bought
        assertEquals(View.VISIBLE, book(m, 1).findViewById(R.id.mult_onlinebuy).getVisibility());
        book(m, 1).performClick();
        // A locked book starts no activity.
        assertNull(shadowOf(m).getNextStartedActivity());
        MyCourseFragmentTest.paidOrder(1, 101, 201, 1011, "4", "2099-01-01 00:00:00");
        // The second signIn follows the new order, and the lock check below is read after it.
        signIn("13800000001");
        assertEquals(View.GONE, book(m, 1).findViewById(R.id.mult_onlinebuy).getVisibility());
        book(m, 1).performClick();
        assertEquals(Integer.valueOf(2), ((Book) shadowOf(m).getNextStartedActivity().getSerializableExtra("Book")).getId());

        // a subject without books
        m.findViewById(R.id.home_chapter_select_subject).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup items = menu.getContentView().findViewById(R.id.cat_tomitem);
        // The last child of the popup's item container is the subject without books, as the name
        // check further down confirms.
        items.getChildAt(items.getChildCount() - 1).performClick();
        final TextView prompt = m.findViewById(R.id.load_ing_error_text);
        // Polled because the empty prompt only appears once that subject's load has finished.
        waitFor(() -> m.getString(R.string.book_write).equals(prompt.getText().toString()));
        assertEquals("Internal Nursing", ((TextView) m.findViewById(R.id.question_chapter_subject_name)).getText().toString());
    }
}
