/*
 * Covers the live tab of a self-study course, which is split into the two child majors saved by
 * the profession choice. The first test reads one major's list of lives. Clicking the replay row
 * shows a SweetAlertDialog, and joining the live row starts LiveNativeActivity and stores a live
 * token. The second test opens the major's replay list and checks that it is scoped to that
 * major's course id, and that an unbought replay shows the dialog too. Both tests reuse the row,
 * click and dialog helpers of LiveFragmentTest.
 */
package com.evvinix.lorvivo.activity.live;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.zalrerex.activity.LiveNativeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.click;
import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.rows;
import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.showing;
import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZkLiveFragmentTest extends AppTest {

    /** The self-study course's live tab with the two majors chosen, as the profession choice saves them. */
    static MainActivity openZkLiveTab() throws Exception {
        ProfessionSaveLocalBean choice = new ProfessionSaveLocalBean();
        // The order matters: the first child, 4911, is the one the review button later passes as
        // courseId.
        choice.setChildCourses(Arrays.asList(new Course(4911, "Chinese Literature"), new Course(4912, "Accounting")));
        DemoApplication.getInstance().setProfessionChoose(choice);
        // 491 is the parent course whose live tab holds the two majors.
        return LiveFragmentTest.openLiveTab(491);
    }

    @Test
    public void majorTabListsItsLivesJoinsOneAndLocksAPaidReplay() throws Exception {
        signIn("13800000001");
        MainActivity a = openZkLiveTab();
        // The same helper that serves LiveFragmentTest is asked here for two rows of the major's
        // child list.
        RecyclerView rv = rows(a, R.id.rv_fg_zk_live_child, 2);
        assertEquals("Modern Chinese: Grammar", text(rv.getChildAt(0), R.id.tv_item_live_title));
        assertEquals("直播中", text(rv.getChildAt(0), R.id.tv_item_live_state));
        assertEquals("回放", text(rv.getChildAt(1), R.id.tv_item_live_state));

        // Row 1 is the replay; for an unbought replay the click shows a dialog instead of opening
        // it, and the dialog is dismissed to go on.
        click(rv, 1);
        showing(SweetAlertDialog.class).dismiss();

        click(rv, 0);
        // The start waits for a server call, so the test polls with peek, which leaves the intent
        // in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveNativeActivity.class.getName(), next.getComponent().getClassName());
        // The token row for user 1 carries the room id of the joined live.
        assertEquals("7007", backend.store.find("liveTokens", 1).get("roomId").getAsString());
    }

    @Test
    public void majorReplaysKeepItsOwnSubjectsAndLockWhatIsNotBought() throws Exception {
        signIn("13800000001");
        MainActivity a = openZkLiveTab();
        rows(a, R.id.rv_fg_zk_live_child, 2);
        // rows() was awaited first so the tab's data is loaded before the review button is
        // pressed.
        a.findViewById(R.id.iv_live_review).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The review screen is scoped to the first chosen major, not the parent course 491.
        assertEquals("4911", open.getStringExtra("courseId"));
        ZkLiveReviewActivity r = Robolectric.buildActivity(ZkLiveReviewActivity.class, open).setup().get();
        RecyclerView rv = rows(r, R.id.rv_live_review, 1);
        assertEquals("Classical Poetry", text(r.getWindow().getDecorView(), R.id.tv_live_review_title));
        assertEquals(1, rv.getAdapter().getItemCount());
        // The only replay row is unbought, so clicking it shows the lock dialog.
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        showing(SweetAlertDialog.class).dismiss();
    }
}
