/*
 * Checks the e-book library reached from HomeMultimediaAct for course 101, and the reader
 * EbooksActivity it opens. library builds the home screen and waits for its list; open taps a row
 * and builds whatever screen that tap started. The first test follows a free book to the page URL
 * its WebView loads, then fetches that URL. The second checks the buy marker and dialog of a
 * locked book, the reading position kept per book across reopening, and that a paid order unlocks
 * the locked book.
 */
package com.evvinix.lorvivo.activity.question.book;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeMultimediaAct;
import com.evvinix.lorvivo.activity.question.QuestionTestBase;
import com.evvinix.lorvivo.base.Config;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EbooksActivityTest extends QuestionTestBase {

    /** The e-book library of the home screen, for the default course 101 (its first subject: 1011). */
    private static ListView library() throws Exception {
        // defaultCourse also makes 101 the app's default before the screen reads it.
        HomeMultimediaAct h = Robolectric.buildActivity(HomeMultimediaAct.class,
                new Intent(DemoApplication.getContext(), HomeMultimediaAct.class).putExtra("chaCourse", defaultCourse(101))).setup().get();
        final ListView list = h.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static EbooksActivity open(ListView list, int i) {
        row(list, i).performClick();
        // The row's context is the home screen; next idles the main looper and builds the started
        // activity without checking its class.
        return next((android.app.Activity) list.getContext(), EbooksActivity.class);
    }

    private static String pageLabel(EbooksActivity book) {
        return ((TextView) book.findViewById(R.id.zuoti_aphlp)).getText().toString();
    }

    @Test
    public void freeBookOpensItsPagesFromTheServer() throws Exception {
        signIn("13800000001");
        ListView list = library();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Basic Nursing handbook", ((TextView) row(list, 0).findViewById(R.id.mult_context)).getText().toString());
        // The row reports the book's page count, which the reader shows below as 1/2.
        assertEquals("页数(2)", ((TextView) row(list, 0).findViewById(R.id.mult_postqus)).getText().toString());

        EbooksActivity book = open(list, 0);
        assertEquals("1/2页", pageLabel(book));
        // The reader's first fragment is a bare WebView.
        WebView page = (WebView) book.getSupportFragmentManager().getFragments().get(0).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(Config.URL_PAth + "static/books/101/1011/1/3.html", url);
        // Fetches the page over HTTP; the \A delimiter makes Scanner return the whole body as one
        // token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("Basic Nursing handbook"));
    }

    @Test
    public void bookmarkIsKeptPerBookAndLockedBookOpensOnceBought() throws Exception {
        signIn("13800000001");
        ListView list = library();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.mult_onlinebuy).getVisibility());
        // Tapping the locked book must show a dialog and start nothing, as checked right after.
        row(list, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity());

        EbooksActivity book = open(list, 0);
        ((ViewPager) book.findViewById(R.id.zuo_vPager)).setCurrentItem(1);
        book.finish();
        book = open(list, 0);
        // When reopened, book 0 resumes on its second page.
        assertEquals("2/2页", pageLabel(book));
        assertEquals(1, ((ViewPager) book.findViewById(R.id.zuo_vPager)).getCurrentItem());

        // A paid order with a far-off expiry for item 201, which is the locked book in row 1.
        JsonObject order = new JsonObject();
        order.addProperty("userId", 1);
        order.addProperty("courseId", 101);
        order.addProperty("itemsId", 201);
        order.addProperty("subCourseId", 1011);
        order.addProperty("materiaProper", "4");
        order.addProperty("etime", "2099-12-31 00:00:00");
        order.addProperty("paid", true);
        backend.store.insert("orders", order);
        // The user signs in again and the library is rebuilt before the buy marker is checked.
        signIn("13800000001");
        list = library();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.mult_onlinebuy).getVisibility());
        // Book 1 opens on its first page, so book 0's position does not carry over to it.
        assertEquals("1/2页", pageLabel(open(list, 1)));
    }
}
