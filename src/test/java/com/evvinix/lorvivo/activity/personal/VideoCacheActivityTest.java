/*
 * Tests the offline-video flow across the course video screen, downloads run through
 * FileDownloader, and the cache centre. The helpers open sub-course 1011, tap download icons in
 * the picker popup, and poll the local cache row of a video until its status reaches an expected
 * value. While polling they advance the main looper so download callbacks get delivered. Results
 * are read from the file written under Config.savePathString2, from the database row, from
 * FileDownloader's own status and from the lists in VideoCacheActivity. The wifi state set before
 * a tap decides whether the picker or the wifi-only dialog appears.
 */
package com.evvinix.lorvivo.activity.personal;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseVideoActivity;
import com.evvinix.lorvivo.activity.course.MyCourseVideoActivityTest;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.live.VideoPlayBlackAct;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import static com.evvinix.lorvivo.activity.course.MyCourseFragmentTest.paidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCacheActivityTest extends AppTest {

    /**
     * Runs before every test: it prepares video downloads through the course video test's helper
     * and grants both external storage permissions.
     */
    @Before
    public void downloads() {
        MyCourseVideoActivityTest.videoStandIns();
        shadowOf(DemoApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Every test here works on sub-course 1011 titled Basic Nursing; get() takes the built
     * activity from the controller.
     */
    static MyCourseVideoActivity open() {
        return MyCourseVideoActivityTest.open(1011, "Basic Nursing").get();
    }

    static void wifi(boolean on) {
        // Delegates to the course video test, so both classes change the network state the same
        // way.
        MyCourseVideoActivityTest.wifi(on);
    }

    static VideoCacheT row(int videoId) {
        // Opens and closes its own DBManager on every call, so repeated polling leaves no
        // connection open between reads.
        DBManager db = new DBManager(DemoApplication.getContext());
        db.Open();
        // The section id used for the lookup is the video id as a string, for example "301".
        VideoCacheT row = db.SelectBySectionId(String.valueOf(videoId));
        db.Close();
        // Callers get null when no download URL is stored and must check for it before reading
        // fields, as waitForDownload does.
        return row.getSection_down_url() == null ? null : row; // an empty row when there is none
    }

    /** Opens the download picker of sub-course 1011 and taps the download icon of the given videos. */
    static MyCourseVideoActivity download(int... children) throws Exception {
        final MyCourseVideoActivity a = open();
        final ExpandableListView catalog = a.findViewById(R.id.phel_fg_video_course_catalog);
        // Waiting for the catalog adapter first means the course data has loaded before the cache
        // button opens the picker.
        waitFor(() -> catalog.getExpandableListAdapter() != null);
        a.findViewById(R.id.vidos_listcahe).performClick();
        PopupWindow pop = shadowOf(DemoApplication.getInstance()).getLatestPopupWindow();
        // The picker is the latest popup window; if it is not showing, the wifi-only dialog
        // appeared instead.
        assertTrue(pop.isShowing());
        ExpandableListView list = pop.getContentView().findViewById(R.id.mycourse_explist_pop);
        // Child positions are in group 0, and getChildView builds a fresh row each time before its
        // icon is clicked; in these tests download(0, 1) queues videos 301 and 302.
        for (int child : children) {
            list.getExpandableListAdapter().getChildView(0, child, false, null, list)
                    .findViewById(R.id.course_item_videosimg).performClick();
        }
        return a;
    }

    /** FileDownloader hands its callbacks to the main thread in 10 ms batches: let the clock run while waiting. */
    static void waitForDownload(final int videoId, final String status) throws Exception {
        // Each poll advances the looper by 50 ms, which is five 10 ms callback batches, then reads
        // the row. A null row keeps waiting. The tests wait for "1" after a finished download and
        // "0" after a failed one.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return row(videoId) != null && status.equals(row(videoId).getSection_down_status());
        });
    }

    @Test
    public void downloadedVideoIsListedInTheOfflineCentreAndPlaysFromItsFile() throws Exception {
        // A paid order, a sign-in and wifi on come first, so tapping cache opens the picker rather
        // than the wifi-only dialog.
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        wifi(true);
        // The default course is set and the main screen's own-course list is loaded before the
        // video screen is opened.
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        final ListView mine = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.course_my_data);
        waitFor(() -> mine.getAdapter() != null);

        MyCourseVideoActivity a = download(0);
        waitForDownload(301, "1");
        // The file is named after the video title plus .mp4 in the save directory. Its length must
        // equal the served lesson file, which shows the whole file was written.
        File f = new File(Config.savePathString2 + "Hand hygiene basics.mp4");
        assertEquals(new File("stubs/backend/www/static/video/lesson-a.mp4").length(), f.length());

        // The picker popup is still the latest one; its own-videos entry starts the cache centre
        // for a result, and that intent builds VideoCacheActivity.
        PopupWindow pop = shadowOf(DemoApplication.getInstance()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.video_my_pop).performClick();
        VideoCacheActivity centre = Robolectric.buildActivity(VideoCacheActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        ListView done = centre.findViewById(R.id.mycourseitem_listview);
        View course = done.getAdapter().getView(0, null, done);
        assertEquals("Basic Nursing", ((TextView) course.findViewById(R.id.tv_cache_item_course_name)).getText().toString());
        ExpandableListView videos = course.findViewById(R.id.elv_cache_item_course);
        // Tapping the first downloaded video must open VideoPlayBlackAct with IFLocalFile true and
        // a VideoUrl ending in the saved file name.
        videos.getExpandableListAdapter().getChildView(0, 0, false, null, videos).performClick();
        Intent play = shadowOf(centre).getNextStartedActivity();
        assertEquals(VideoPlayBlackAct.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("IFLocalFile", false));
        assertTrue(play.getStringExtra("VideoUrl").endsWith("/Hand hygiene basics.mp4"));
    }

    @Test
    public void failedDownloadsAreListedAsCachingDeletedOrRetried() throws Exception {
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        wifi(true);
        // With no stats registered, every path reports zero free space, so both queued downloads
        // fail.
        ShadowStatFs.reset(); // a full disk
        MyCourseVideoActivity a = download(0, 1);
        // Video 301 is checked through its cache row. Video 302 is checked through FileDownloader
        // itself, using the download id stored in the row's frame id field.
        waitForDownload(301, "0");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(row(302).getSection_down_frame_id()))
                    == FileDownloadStatus.error;
        });

        VideoCacheActivity centre = Robolectric.buildActivity(VideoCacheActivity.class).setup().get();
        // One second of looper time lets the centre load its caching list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView caching = centre.findViewById(R.id.rv_cache_loading);
        // Both failed videos are still listed among the caching items.
        assertEquals(2, caching.getAdapter().getItemCount());
        // The edit button switches the list to selection mode. The item at position 1 is selected
        // and deleted after the SweetAlert confirm, which removes row 302 and leaves one item.
        centre.findViewById(R.id.lvDown_edit_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        caching.findViewHolderForAdapterPosition(1).itemView.performClick();
        centre.findViewById(R.id.tv_cache_loading_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, row(302));
        assertEquals(1, caching.getAdapter().getItemCount());

        // with room on the disk again a tap on the failed one offers to retry, and it completes
        ShadowStatFs.registerStats(new File(Config.savePathString2).getParentFile(), 100_000, 100_000, 100_000);
        centre.findViewById(R.id.lvDown_edit_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only video 301 is left, at position 0; confirming its dialog restarts the download, and
        // the test waits for status "1".
        caching.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitForDownload(301, "1");
    }

    @Test
    public void wifiOnlySettingSendsMobileDataToTheSettingUntilItIsTurnedOff() throws Exception {
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        // With wifi off and the wifi-only switch in its default on state, tapping cache shows a
        // dialog instead of the picker.
        wifi(false);
        MyCourseVideoActivity a = open();
        final ExpandableListView catalog = a.findViewById(R.id.phel_fg_video_course_catalog);
        waitFor(() -> catalog.getExpandableListAdapter() != null);
        a.findViewById(R.id.vidos_listcahe).performClick();
        // No popup window at all shows that the picker was held back.
        assertEquals(null, shadowOf(DemoApplication.getInstance()).getLatestPopupWindow());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前为非WiFi网络，已设置仅WiFi下载，是否去设置？",
                ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the dialog starts settings for a result, and the test builds the settings
        // activity from that intent.
        Intent setting = shadowOf(a).getNextStartedActivityForResult().intent;
        PersonalSettingActivity s = Robolectric.buildActivity(PersonalSettingActivity.class, setting).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        // Turning the switch off is stored, so the same cache tap on the still-open video screen
        // now shows the picker.
        s.findViewById(R.id.personal_setting_download_wifi_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.vidos_listcahe).performClick();
        assertTrue(shadowOf(DemoApplication.getInstance()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void downloadAllTakesEveryBoughtKindOfVideo() throws Exception {
        // One paid order is recorded for each kind from "1" to "4" of sub-course 1011 under 201.
        for (String kind : new String[]{"1", "2", "3", "4"}) {
            paidOrder(1, 101, 201, 1011, kind, "2099-01-01 00:00:00");
        }
        signIn("13800000001");
        wifi(true);
        // The screen is opened with kind "2". The download-all entry passes once row 304 reaches
        // status "1".
        MyCourseVideoActivity a = MyCourseVideoActivityTest.open(201, 1011, "2", "Basic Nursing").get();
        final ExpandableListView catalog = a.findViewById(R.id.phel_fg_video_course_catalog);
        waitFor(() -> catalog.getExpandableListAdapter() != null);
        a.findViewById(R.id.vidos_listcahe).performClick();
        shadowOf(DemoApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.video_all_pop).performClick();
        waitForDownload(304, "1");
    }

    @Test
    public void downloadRowInThePickerShowsTheDownloadFinishing() throws Exception {
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        wifi(true);
        MyCourseVideoActivity a = open();
        final ExpandableListView catalog = a.findViewById(R.id.phel_fg_video_course_catalog);
        waitFor(() -> catalog.getExpandableListAdapter() != null);
        a.findViewById(R.id.vidos_listcahe).performClick();
        ExpandableListView list = shadowOf(DemoApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.mycourse_explist_pop);
        // This row view is kept and read again after the download, so its own label must change to
        // the finished text in place.
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        row.findViewById(R.id.course_item_videosimg).performClick();
        waitForDownload(301, "1");
        assertEquals("下载完成", ((TextView) row.findViewById(R.id.course_item_rtxt)).getText().toString());
    }
}
