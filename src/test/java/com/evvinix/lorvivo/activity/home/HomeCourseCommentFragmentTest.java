/*
 * Tests the comment list on a package's details screen: reading rows, liking, posting, and the
 * checks made before a post. comments() opens the home tab for a course and then the details
 * screen for one package row. count() and row() read the RecyclerView, shown() finds views inside
 * dialogs, and post() types, clicks and drains the main looper. The results are checked in the
 * views, in toasts, in dialogs, and in the comments the backend store holds.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseFragmentTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeCourseCommentFragmentTest extends AppTest {

    /** The comment list of a package's details screen, opened from the home tab of the course. */
    static RecyclerView comments(int courseId, int group, int child) throws Exception {
        HomeCourseDetailsActivity d = HomeCourseDetailsActivityTest.details(HomeFragmentTest.openHome(courseId), group, child).get();
        return d.findViewById(R.id.rv_course_comment);
    }

    static int count(RecyclerView rv) {
        // Returns -1 before an adapter is set, so a wait for a count can tell "not loaded" from
        // "loaded but empty".
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /** Row i of the list, laid out. */
    static View row(RecyclerView rv, int i) {
        // A RecyclerView makes view holders only during layout; without this pass
        // findViewHolderForAdapterPosition would return null, and 1080 by 4000 px is tall enough
        // for the rows these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The last dialog shown that holds the view. */
    static View shown(int id) {
        View found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is checked in order, so the decor view of the last one holding
            // the id wins; the result is null if none holds it.
            found = d.findViewById(id) != null ? d.getWindow().getDecorView() : found;
        }
        return found;
    }

    static void post(View root, String text) {
        ((TextView) root.findViewById(R.id.edu_ccmt_txt)).setText(text);
        root.findViewById(R.id.edu_ccmt_post).performClick();
        // Idling runs the work the click posted, so toasts and dialogs exist when the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentsShowAndLoggedOutUserIsAskedToLogIn() throws Exception {
        // Group 0, child 1 of course 101's home list is the package whose comments these tests
        // use.
        final RecyclerView rv = comments(101, 0, 1);
        waitFor(() -> count(rv) == 2);
        assertEquals("Would like more past papers.", text(row(rv, 0), R.id.ccommt_context));
        View older = row(rv, 1);
        assertEquals("Student Two", text(older, R.id.ccommt_uname));
        assertEquals("3", text(older, R.id.ccommt_zannum));
        assertEquals("2024-04-01", text(older, R.id.ccommt_date));
        assertEquals("Thank you, good luck in the exam!", text(older, R.id.ccommt_reply_item_context));
        older.findViewById(R.id.like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, a like changes neither the shown count nor the stored diggUp of comment 1; a
        // login prompt opens instead.
        assertEquals("3", text(row(rv, 1), R.id.ccommt_zannum));
        assertEquals("您需要登录，才能点赞哦！", text(shown(R.id.title_text), R.id.title_text));
        assertEquals(3, backend.store.find("comments", 1).get("diggUp").getAsInt());
        post(rv.getRootView(), "Nice lectures");
        // Posting while logged out opens the login alert.
        assertNotNull(shown(R.id.tv_alert_login));
    }

    @Test
    public void buyerPostsAndLikesOthersMayNot() throws Exception {
        // Paid orders for both sub-courses of package 202 make the user a buyer of it.
        MyCourseFragmentTest.paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        MyCourseFragmentTest.paidOrder(1, 101, 202, 1012, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        final RecyclerView rv = comments(101, 0, 1);
        waitFor(() -> count(rv) == 2);
        // the shown rows ask for page 2, which ends the list; a post then reloads page 1 in place of the rows
        waitFor(() -> "没有更多数据了".equals(((TextView) row(rv, 2)).getText().toString()));
        // The post box sits in the root three parents above the list.
        View root = (View) rv.getParent().getParent().getParent();
        // Blank text is rejected with one toast, and the four characters of "Good" with another.
        post(root, "  ");
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        post(root, "Good");
        assertEquals("不少于5个字！", ShadowToast.getTextOfLatestToast());
        post(root, "Clear and short lessons");
        // The accepted post reloads page 1, so the list holds 3 rows with the new comment first
        // and the input box cleared.
        waitFor(() -> count(rv) == 3);
        assertEquals("Clear and short lessons", text(row(rv, 0), R.id.ccommt_context));
        assertEquals("", text(root, R.id.edu_ccmt_txt));
        // User 1 now has two comments stored, one more than before the post.
        assertEquals(1, backend.store.where("comments", "userId", 1).size() - 1);
        // The older comment moved to row 2; a buyer's like raises its count from 3 to 4 on screen
        // and in the store.
        row(rv, 2).findViewById(R.id.like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(row(rv, 2), R.id.ccommt_zannum));
        waitFor(() -> backend.store.find("comments", 1).get("diggUp").getAsInt() == 4);

        // a package not bought may not be commented on
        final RecyclerView other = comments(101, 1, 0);
        waitFor(() -> count(other) == 3);
        post((View) other.getParent().getParent().getParent(), "Clear and short lessons");
        assertEquals("未购买不能评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentWithoutALikeCountIsLikedFromOne() throws Exception {
        signIn("13800000001");
        // With diggUp removed, the row shows an empty count and a like starts it at 1.
        backend.store.find("comments", 1).remove("diggUp");
        final RecyclerView rv = comments(101, 0, 1);
        waitFor(() -> count(rv) == 2);
        assertEquals("", text(row(rv, 1), R.id.ccommt_zannum));
        row(rv, 1).findViewById(R.id.like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(row(rv, 1), R.id.ccommt_zannum));
    }

    @Test
    public void courseWithoutCommentsSaysSo() throws Exception {
        // Course 102 has no comments, so the load view shows its prompt.
        final RecyclerView rv = comments(102, 0, 0);
        final View root = (View) rv.getParent().getParent().getParent();
        waitFor(() -> "暂无评论！说两句吧！".equals(text(root, R.id.load_ing_error_text)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.load_view).getVisibility());
    }
}
