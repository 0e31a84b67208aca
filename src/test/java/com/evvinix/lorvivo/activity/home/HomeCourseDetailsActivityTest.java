/*
 * Tests the package details screen opened from the home tab. The tests cover what it shows, the
 * buy buttons for logged-out users, new buyers and repeat buyers, and the course chooser dialog.
 * They also cover trial playback, whose study time is stored both in the backend and in the local
 * ReadVideoRecord table. details() clicks a home package row and builds the activity from the
 * intent captured from MainActivity. record() finds one user's record for a video in the backend
 * store. Playback is driven by advancing the main looper, and each upload is awaited.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseFragmentTest;
import com.evvinix.lorvivo.activity.course.pay.PayActivity;
import com.evvinix.lorvivo.activity.personal.PersonalTaoCanActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.valnovel.library.ValnoVel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeCourseDetailsActivityTest extends AppTest {

    /** Taps a package of the home tab and opens the details screen with the intent the app sends. */
    static ActivityController<HomeCourseDetailsActivity> details(MainActivity a, int group, int child) throws Exception {
        // Clicking row_left of the row makes MainActivity start the details screen; the captured
        // intent is then used to build it.
        HomeFragmentTest.packageRow(HomeFragmentTest.packages(a), group, child).findViewById(R.id.row_left).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(HomeCourseDetailsActivity.class, i).setup();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowThePackageAndBuyAsksToLogIn() throws Exception {
        HomeCourseDetailsActivity d = details(HomeFragmentTest.openHome(101), 0, 0).get();
        assertEquals("Nursing complete package", text(d, R.id.cdailt_cname));
        assertEquals("课时:120", text(d, R.id.cdailt_cks));
        // Each teacher name is followed by a comma, the last one included.
        assertEquals("老师:Teacher Li,Teacher Wang,", text(d, R.id.cdailt_ctname));
        assertEquals("¥980", text(d, R.id.cdailt_price));
        assertEquals("Save 300 before the exam", text(d, R.id.cdailt_cyh));
        WebView web = d.findViewById(R.id.cdailt_wv);
        // The package description is loaded as HTML through loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Lectures and drills"));
        assertEquals(View.GONE, d.findViewById(R.id.home_course_details_weixin).getVisibility());
        d.findViewById(R.id.coursedails_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, the buy button opens the login alert instead of starting any screen.
        assertNotNull(HomeCourseCommentFragmentTest.shown(R.id.tv_alert_login));
        // coming back to the trial page offers the course chooser again
        final ExpandableListView cat = d.findViewById(R.id.elv_course_details);
        waitFor(() -> cat.getExpandableListAdapter() != null);
        // The count of shown dialogs is taken first so the next assertion proves exactly one new
        // dialog opened.
        int shown = ShadowDialog.getShownDialogs().size();
        ViewPager pages = d.findViewById(R.id.coursedatil_viewpaper);
        // Leaving page 0 and coming back to it reopens the course chooser dialog.
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tfl_choose_course));
    }

    @Test
    public void buyOpensPaymentOrAsksBeforeBuyingAgain() throws Exception {
        signIn("13800000001");
        MainActivity a = HomeFragmentTest.openHome(101);
        HomeCourseDetailsActivity d = details(a, 0, 1).get();
        d.findViewById(R.id.coursedails_buy).performClick();
        // The first buy button opens PersonalTaoCanActivity for package 202.
        assertEquals(PersonalTaoCanActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.home_course_details_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // home_course_details_buy goes straight to PayActivity, with itemId "202".
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("202", pay.getStringExtra("itemId"));

        // bought already: asked first
        MyCourseFragmentTest.paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        MyCourseFragmentTest.paidOrder(1, 101, 202, 1012, "1", "2099-01-01 00:00:00");
        // Signing in again after the orders are seeded lets the app load the purchase before the
        // screen is reopened.
        signIn("13800000001");
        d = details(a, 0, 1).get();
        d.findViewById(R.id.home_course_details_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a package already bought, nothing is started until the user answers the
        // main_has_buy_course dialog.
        assertNull(shadowOf(d).getNextStartedActivity());
        View ask = HomeCourseCommentFragmentTest.shown(R.id.title_text);
        assertEquals(d.getString(R.string.main_has_buy_course), ((TextView) ask.findViewById(R.id.title_text)).getText().toString());
    }

    static JsonObject record(int userId, int videoId) {
        // Returns the first of the user's records with that video id, or null when none has been
        // uploaded yet.
        for (JsonObject r : backend.store.where("videoRecords", "userId", userId)) {
            if (r.get("videoId").getAsInt() == videoId) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void trialVideoPlaysKeepsItsPositionAndRecordsStudyTime() throws Exception {
        // Every data source gets a 300000 ms duration, so any trial video can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        MyCourseFragmentTest.paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        MainActivity a = HomeFragmentTest.openHome(101);
        // once my packages are in, a pull rebuilds the list, which hands them to the details screen
        HomeFragmentTest.packages(a);
        // Waits until the application value under Config.MY_COURSE_ITEM_IDS + 1 holds "|202|", the
        // bought package ids.
        waitFor(() -> "|202|".equals(DemoApplication.getInstance().getValueForApplication(Config.MY_COURSE_ITEM_IDS + 1)));
        final ExpandableListView list = a.findViewById(R.id.home_video_list);
        final Object old = list.getExpandableListAdapter();
        ((TwinklingRefreshLayout) a.findViewById(R.id.trl_counsel)).startRefresh();
        waitFor(() -> list.getExpandableListAdapter() != old);

        ActivityController<HomeCourseDetailsActivity> c = details(a, 0, 0);
        HomeCourseDetailsActivity d = c.get();
        final ExpandableListView cat = d.findViewById(R.id.elv_course_details);
        waitFor(() -> cat.getExpandableListAdapter() != null);
        // two sub-courses: the chooser opens; take Internal Nursing
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((TagFlowLayout) chooser.findViewById(R.id.tfl_choose_course)).getChildAt(1).performClick();
        chooser.findViewById(R.id.tv_ppw_choose_course_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1012, SPUtils.getInstance().getInt(Config.COURSE_ID));
        assertEquals("Internal Nursing", text(d, R.id.tv_course_details_course_name));
        // The first catalog row of Internal Nursing plays video 305.
        cat.getExpandableListAdapter().getChildView(0, 0, false, null, cat).performClick();
        final ValnoVel player = d.findViewById(R.id.view_super_player);
        waitFor(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        c.pause().stop();
        // Pausing and stopping triggers the upload; 2 more seconds let it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> record(1, 305) != null);
        assertEquals(20, record(1, 305).get("watchTime").getAsInt());
        ReadVideoRecord local = new ReadVideoRecordUtils().queryVideoRecord(1, -1, 0);
        assertEquals(305, local.getVideoId().intValue());
        // The local record holds the same 20 s in milliseconds, 20 × 1000 = 20000.
        assertEquals(20000, local.getReadAllTime().intValue());
        c.destroy();

        // again: the chosen course comes back and the video goes on from where it stopped
        c = details(a, 0, 0);
        d = c.get();
        final ExpandableListView cat2 = d.findViewById(R.id.elv_course_details);
        waitFor(() -> cat2.getExpandableListAdapter() != null);
        // The reopened screen restores the course chosen before, without showing the chooser
        // again.
        assertEquals("Internal Nursing", text(d, R.id.tv_course_details_course_name));
        cat2.getExpandableListAdapter().getChildView(0, 0, false, null, cat2).performClick();
        final ValnoVel player2 = d.findViewById(R.id.view_super_player);
        waitFor(player2::isPlaying);
        // Playback resumes at or after the 20000 ms saved earlier.
        assertTrue(player2.getCurrentPosition() >= 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The finish button closes the screen after 5 more seconds, and the uploaded total becomes
        // 20 + 5 = 25 s.
        d.findViewById(R.id.app_video_finish).performClick();
        assertTrue(d.isFinishing());
        waitFor(() -> record(1, 305).get("watchTime").getAsInt() == 25);
    }
}
