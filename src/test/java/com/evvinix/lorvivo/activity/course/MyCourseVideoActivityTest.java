/*
 * Robolectric tests of the paid-course video screen. Each test seeds orders in the test backend,
 * signs in, opens the screen through open(), then drives playback by advancing the main looper's
 * clock. It then checks the views and the video records the backend store holds. The @Before hook
 * registers a fixed duration for each of the two lesson files, 300 s and 420 s, so elapsed time,
 * progress and the switch to the next video can be read from the player. videoStandIns, open,
 * record, laidOut and wifi are static so other test classes can set up and open the same screen.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.google.gson.JsonObject;
import com.valnovel.library.ValnoVel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static com.evvinix.lorvivo.activity.course.MyCourseFragmentTest.paidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCourseVideoActivityTest extends AppTest {

    /**
     * Runs before every test, so any player started in these tests finds media info for both
     * lesson URLs.
     */
    @Before
    public void videos() {
        videoStandIns();
    }

    /** The player's media for the stand-in's two lesson files, and FileDownloader's service. */
    public static void videoStandIns() {
        serveDownloads();
        for (String name : new String[]{"lesson-a", "lesson-b"}) {
            // The key must equal the data source the player is given, or the shadow player has no
            // media info for it; lesson-a gets 300000 ms, lesson-b 420000 ms, and 0 is the
            // preparation delay in ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/static/video/" + name + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(name.equals("lesson-a") ? 300_000 : 420_000, 0));
        }
    }

    /** Opens a sub-course of package 202 as my courses do. */
    public static ActivityController<MyCourseVideoActivity> open(int subId, String name) {
        // Package 202 with kind "1" is the item and type that the paidOrder calls in these tests
        // seed, so the opened sub-course belongs to a package the user may have bought.
        return open(202, subId, "1", name);
    }

    public static ActivityController<MyCourseVideoActivity> open(int itemId, int subId, String kind, String name) {
        // The application's default course is set to 101 first, the same course id the seeded
        // orders carry, because the intent itself carries only the sub-course, its type, the
        // package id and "from".
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        Intent i = new Intent(DemoApplication.getContext(), MyCourseVideoActivity.class)
                .putExtra("subCourse", new Course(subId, name)).putExtra("Type", kind)
                .putExtra("itemId", itemId).putExtra("from", 1);
        // setup() takes the activity through create, start, resume and visible before the
        // controller is returned.
        ActivityController<MyCourseVideoActivity> c = Robolectric.buildActivity(MyCourseVideoActivity.class, i).setup();
        // Advancing the main looper 100 ms runs work posted during setup, so callers see the first
        // loaded state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return c;
    }

    static JsonObject record(int videoId) {
        // Null until the screen has uploaded study time for that video, which is why callers poll
        // it with waitFor.
        return backend.store.find("videoRecords", "videoId", videoId);
    }

    @Test
    public void playsResumesUploadsStudyTimeAndShowsItAsProgress() throws Exception {
        // The order ends in 2099, so sub-course 1011 of package 202 counts as bought.
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        ActivityController<MyCourseVideoActivity> c = open(1011, "Basic Nursing");
        final ValnoVel player = c.get().findViewById(R.id.view_super_player);
        waitFor(() -> player.isPlaying());
        // Sixty seconds of clock time play 60 s of lesson-a (video 301); pausing the controller is
        // what makes the screen upload them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        c.pause();
        waitFor(() -> record(301) != null);
        assertEquals(60, record(301).get("watchTime").getAsInt());
        c.stop().destroy();

        // the next visit resumes at the saved position and the catalog shows the uploaded time
        ActivityController<MyCourseVideoActivity> again = open(1011, "Basic Nursing");
        final ValnoVel p2 = again.get().findViewById(R.id.view_super_player);
        waitFor(() -> p2.isPlaying());
        // getCurrentPosition is in milliseconds, so 60000 / 1000 = 60 shows the second visit
        // resumed at the uploaded time.
        assertEquals(60, p2.getCurrentPosition() / 1000);
        ExpandableListView list = again.get().findViewById(R.id.phel_fg_video_course_catalog);
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // 60 s watched of a 300 s video is 60 / 300 = 20%, the figure the first catalog row ends
        // with.
        assertEquals("已学习课程20%", ((TextView) row.findViewById(R.id.tv_item_video_catalog_progress)).getText().toString());

        // a tap on another video uploads the first one's time and plays the other
        list.getExpandableListAdapter().getChildView(0, 1, false, null, list).performClick();
        // The 420000 ms duration identifies lesson-b, so this wait cannot pass while the first
        // video is still loaded.
        waitFor(() -> p2.isPlaying() && p2.getDuration() == 420_000);
        assertEquals(0, p2.getCurrentPosition() / 1000);
    }

    /** Waits for the catalog and lets it lay out: its selected row hands its slides to the slides page. */
    static void laidOut(MyCourseVideoActivity a) throws Exception {
        final ExpandableListView list = a.findViewById(R.id.phel_fg_video_course_catalog);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // One second of looper time lets the list lay out, which is when the selected row passes
        // its slides to the slides page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Scans the support fragment manager for the slides fragment and returns its root view; the
     * test fails with an AssertionError if the page is absent.
     */
    private static View slides(MyCourseVideoActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCoursePPTFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no slides page");
    }

    @Test
    public void slidesOfThePlayingVideoAreFetchedKeptAndShownOrEmpty() throws Exception {
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        paidOrder(1, 101, 202, 1012, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        final File kept = new File(Config.COURSE_PPT_PATH + "basic-nursing-1.pdf");
        // Deleting the kept copy first means the wait below can pass only after the screen
        // downloads the PDF again.
        kept.delete();
        MyCourseVideoActivity a = open(1011, "Basic Nursing").get();
        final ViewGroup shown = slides(a).findViewById(R.id.mSuperFileViewLay);
        laidOut(a);
        // Matching the length of the file the backend serves shows the download finished; the
        // container must also hold one child that itself has children, i.e. a populated document
        // view.
        waitFor(() -> kept.length() == new File("stubs/backend/www/static/ppt/basic-nursing-1.pdf").length()
                && shown.getChildCount() == 1 && ((ViewGroup) shown.getChildAt(0)).getChildCount() > 0);
        // The share button shows only when the playing video has slides.
        assertEquals(View.VISIBLE, slides(a).findViewById(R.id.iv_course_ppt_share_ppt).getVisibility());

        // video 305 has no slides
        final MyCourseVideoActivity b = open(1012, "Internal Nursing").get();
        laidOut(b);
        // Sub-course 1012 plays a video without slides, so the share button is gone and the page's
        // empty-state view is shown instead.
        waitFor(() -> slides(b).findViewById(R.id.iv_course_ppt_share_ppt).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, slides(b).findViewById(R.id.load_view_all).getVisibility());
    }

    public static void wifi(boolean on) {
        // Replaces the connectivity shadow's active network with a connected, available network of
        // type wifi or mobile, with subtype 0, which is how the screen tells the two apart.
        ConnectivityManager cm = (ConnectivityManager) DemoApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void endOfVideoOffersReplayOnMobileDataAndPlaysTheNextOnWifi() throws Exception {
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        // On mobile data the end of a video must not start the next one.
        wifi(false);
        ActivityController<MyCourseVideoActivity> c = open(1011, "Basic Nursing");
        final ValnoVel player = c.get().findViewById(R.id.view_super_player);
        waitFor(() -> player.isPlaying());
        // 301 s runs past the 300 s end of lesson-a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        View replay = c.get().findViewById(R.id.rl_course_video_replay);
        assertEquals(View.VISIBLE, replay.getVisibility());
        // The duration is still lesson-a's, so no next video was loaded.
        assertEquals(300_000, player.getDuration());
        // Replay hides the overlay and restarts the same video.
        replay.performClick();
        waitFor(() -> player.isPlaying());
        assertEquals(View.GONE, replay.getVisibility());
        c.pause().stop().destroy();

        wifi(true);
        ActivityController<MyCourseVideoActivity> w = open(1011, "Basic Nursing");
        final ValnoVel p2 = w.get().findViewById(R.id.view_super_player);
        waitFor(() -> p2.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        // On wifi the end of lesson-a moves on to lesson-b, recognised by its 420000 ms duration.
        waitFor(() -> p2.isPlaying() && p2.getDuration() == 420_000);
        // the finished video is uploaded as watched to its end
        waitFor(() -> record(301).get("watchTime").getAsInt() == 300);
    }

    @Test
    public void subCourseNotBoughtShowsNoVideos() throws Exception {
        // An order that ended in 2000 leaves the sub-course unbought, so the screen shows its
        // empty text and the player never starts.
        paidOrder(1, 101, 202, 1011, "1", "2000-01-01 00:00:00");
        signIn("13800000001");
        MyCourseVideoActivity a = open(1011, "Basic Nursing").get();
        final TextView empty = a.findViewById(R.id.load_view).findViewById(R.id.load_ing_error_text);
        waitFor(() -> "暂无该课程视频信息!".equals(empty.getText().toString()));
        assertEquals(false, ((ValnoVel) a.findViewById(R.id.view_super_player)).isPlaying());
    }
}
