/*
 * Robolectric tests for LiveReviewActivity, the list of replays of a course's subjects, using
 * LiveFragmentTest's helpers for rows, layout, text and dialogs. A Before hook gives every
 * ShadowMediaPlayer source a fixed media length so the ValnoVel player can start. Tests play a
 * replay inline, switch subject through a chooser dialog and hit a locked replay. They also play a
 * bought subject's replay picked through the stored selected-course id and pause a replay opened
 * with an empty course list.
 */
package com.evvinix.lorvivo.activity.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.valnovel.library.ValnoVel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.layout;
import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.rows;
import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.showing;
import static com.evvinix.lorvivo.activity.live.LiveFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LiveReviewActivityTest extends AppTest {

    @Before
    public void media() {
        // Every data source gets 600000 ms, ten minutes, of media and a preparation delay of 0, so
        // the shadow player can prepare and report playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The showing dialog that holds this view (the main screen may show one of its own meanwhile). */
    static View shown(int id) {
        // Returns the decor view of the first showing dialog that contains this id, so a dialog of
        // the main screen is not mistaken for the wanted one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAReplayInlineChoosesAnotherSubjectAndLocksWhatIsNotBought() throws Exception {
        signIn("13800000001");
        MainActivity a = LiveFragmentTest.openLiveTab(101);
        // The review icon on the live tab starts LiveReviewActivity; Robolectric records the
        // intent without starting it, so the test builds the activity from it.
        a.findViewById(R.id.iv_live_review).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        ActivityController<LiveReviewActivity> c = Robolectric.buildActivity(LiveReviewActivity.class, open).setup();
        LiveReviewActivity r = c.get();
        RecyclerView rv = rows(r, R.id.rv_live_review, 1);
        assertEquals("Basic Nursing", text(r.getWindow().getDecorView(), R.id.tv_live_review_title));
        assertEquals("Basic Nursing: Infection Control", text(rv.getChildAt(0), R.id.tv_item_live_review_title));
        rv.getChildAt(0).performClick();
        ValnoVel player = r.findViewById(R.id.view_super_player);
        waitFor(player::isPlaying);

        r.findViewById(R.id.rtv_live_review_cut_course).performClick();
        idle();
        View chooser = shown(R.id.tfl_choose_course);
        ((ViewGroup) chooser.findViewById(R.id.tfl_choose_course)).getChildAt(1).performClick();
        chooser.findViewById(R.id.tv_ppw_choose_course_confirm).performClick();
        idle();
        assertEquals("Internal Nursing", text(r.getWindow().getDecorView(), R.id.tv_live_review_title));
        layout(rv);
        assertEquals("Internal Nursing: Diabetes Care", text(rv.getChildAt(0), R.id.tv_item_live_review_title));
        // This subject's replay is not bought, so tapping it shows a SweetAlertDialog instead of
        // playing.
        rv.getChildAt(0).performClick();
        idle();
        assertNotNull(showing(SweetAlertDialog.class));

        // leaving records how far the playing replay got
        r.finish();
        waitFor(() -> !backend.store.table("videoRecords").isEmpty());
        assertEquals(503, backend.store.table("videoRecords").get(0).get("videoId").getAsInt());
    }

    @Test
    public void aBoughtSubjectsReplayPlays() throws Exception {
        LiveFragmentTest.pay(1012);
        // No MainActivity here: the default course is set directly and the stored
        // LIVE_REVIEW_SELECTED_COURSE_ID picks subject 1012, which pay unlocked.
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        SPUtils.getInstance().put(Config.LIVE_REVIEW_SELECTED_COURSE_ID, 1012);
        LiveReviewActivity r = Robolectric.buildActivity(LiveReviewActivity.class).setup().get();
        RecyclerView rv = rows(r, R.id.rv_live_review, 1);
        assertEquals("Internal Nursing: Diabetes Care", text(rv.getChildAt(0), R.id.tv_item_live_review_title));
        rv.getChildAt(0).performClick();
        ValnoVel player = r.findViewById(R.id.view_super_player);
        waitFor(player::isPlaying);
    }

    @Test
    public void pausingAReplayOpenedWithAnEmptyCourseListDoesNotCrash() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveReviewActivity.class)
                .putExtra("mLiveCourseList", new ArrayList<MyCourseRsBean.VBean>());
        ActivityController<LiveReviewActivity> c = Robolectric.buildActivity(LiveReviewActivity.class, open).setup();
        RecyclerView rv = rows(c.get(), R.id.rv_live_review, 1);
        rv.getChildAt(0).performClick();
        ValnoVel player = c.get().findViewById(R.id.view_super_player);
        waitFor(player::isPlaying);
        // The test passes if pausing while the replay plays returns without throwing.
        c.pause();
    }
}
