/*
 * Tests the must-see news screen that the home tab opens. A logged-out tap starts LoginActivity
 * with the return flag; after signIn the same tap starts HomeIndexActivity, which is then built
 * from that intent. tap renders a row, clicks it, drains the main looper and returns the next
 * started intent, or null if none. The test covers an article row, a video row, a share-gated row
 * that opens only once the share is confirmed and recorded, and loading the next page by pulling
 * up.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.evvinix.lorvivo.widget.listview.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeIndexActivityTest extends AppTest {

    static Intent tap(HomeIndexActivity n, int row) {
        ListView list = n.findViewById(R.id.index_list);
        // With a null convertView a fresh row is inflated each time, and the click goes to
        // listeners on the row view itself.
        list.getAdapter().getView(row, null, list).performClick();
        // Idling runs work posted by the click, so an activity started from a posted runnable is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each tap sees only the activities started
        // since the previous read.
        return shadowOf(n).getNextStartedActivity();
    }

    @Test
    public void mustSeeAsksLoginThenListsNewsAndSharingUnlocksTheGatedOne() throws Exception {
        MainActivity a = HomeFragmentTest.openHome(101);
        a.findViewById(R.id.tv_home_must_see).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(a.getString(R.string.INTENT_LOGIN_RETURN_TRUE), login.getStringExtra("isReturn"));

        signIn("13800000001");
        // Lets the sign-in take effect on the main thread before the second tap, which now opens
        // the news list instead of login.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_home_must_see).performClick();
        HomeIndexActivity n = Robolectric.buildActivity(HomeIndexActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final ListView list = n.findViewById(R.id.index_list);
        // Course 101 has three news items on the first page.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View gated = list.getAdapter().getView(0, null, list);
        assertEquals("Ten must-know points", ((TextView) gated.findViewById(R.id.news_title)).getText().toString());
        assertEquals(View.VISIBLE, gated.findViewById(R.id.news_share).getVisibility());

        Intent article = tap(n, 2);
        assertEquals(backend.baseUrl() + "/static/html/appNews_1.html", article.getStringExtra("Url"));
        assertEquals("Exam dates announced", article.getStringExtra("title"));
        Intent video = tap(n, 1);
        assertEquals(backend.baseUrl() + "/static/video/lesson-a.mp4", video.getStringExtra("Url"));
        assertEquals(Integer.valueOf(2), ((AppNews) video.getSerializableExtra("AppShare")).getId());

        // the gated article asks for a share first; once shared it opens at once
        assertNull(tap(n, 0));
        // shown from the other test returns the view that holds the confirm button.
        HomeCourseCommentFragmentTest.shown(R.id.confirm_button).findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming records the share of news 3, the same item as the appNews_3 page that opens
        // next.
        assertEquals(1, DemoApplication.getInstance().getConfigShare(3));
        Intent shared = shadowOf(n).getNextStartedActivity();
        assertEquals(AgreementWebView.class.getName(), shared.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/static/html/appNews_3.html", shared.getStringExtra("Url"));
        // Once recorded, a second tap on the gated row opens the page directly, without the
        // dialog.
        assertEquals(backend.baseUrl() + "/static/html/appNews_3.html", tap(n, 0).getStringExtra("Url"));

        // pulling up at the end of the list loads the next page
        for (int i = 0; i < 10; i++) {
            // Ten more news rows for course 101 give the list a further page to load.
            backend.store.insert("news", backend.store.find("news", 4).deepCopy()).addProperty("courseId", 101);
        }
        PullToRefreshLayout pull = n.findViewById(R.id.refresh_view);
        // Scrolling to the bottom first lets the layout treat the drag as a pull-up rather than a
        // pull-down.
        pull.fullScroll(View.FOCUS_DOWN);
        long t = SystemClock.uptimeMillis();
        // Down at y 900 and up at y 100 on the same x make an 800-pixel upward drag within 100 ms;
        // the wait then expects three more rows, 6 in all.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(() -> list.getAdapter().getCount() == 6);
    }
}
