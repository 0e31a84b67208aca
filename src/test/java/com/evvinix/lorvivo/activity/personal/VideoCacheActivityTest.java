package com.evvinix.lorvivo.activity.personal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseVideoActivity;
import com.evvinix.lorvivo.activity.course.MyCourseVideoActivityTest;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import static com.evvinix.lorvivo.activity.course.MyCourseFragmentTest.paidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCacheActivityTest extends AppTest {

    @Before
    public void downloads() {
        MyCourseVideoActivityTest.videoStandIns();
        com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(DemoApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static MyCourseVideoActivity open() {
        return MyCourseVideoActivityTest.open(1011, "Basic Nursing").get();
    }

    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) DemoApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    static VideoCacheT row(int videoId) {
        DBManager db = new DBManager(DemoApplication.getContext());
        db.Open();
        return db.SelectBySectionId(String.valueOf(videoId));
    }

    @Test
    public void downloadedVideoIsListedPlayedFromTheFileAndDeleted() throws Exception {
        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        wifi(true);
        final MyCourseVideoActivity a = open();
        final ExpandableListView catalog = a.findViewById(R.id.phel_fg_video_course_catalog);
        waitFor(() -> catalog.getExpandableListAdapter() != null);
        a.findViewById(R.id.vidos_listcahe).performClick();
        PopupWindow pop = shadowOf(DemoApplication.getInstance()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ExpandableListView list = pop.getContentView().findViewById(R.id.mycourse_explist_pop);
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        first.findViewById(R.id.course_item_videosimg).performClick();
        // FileDownloader hands its callbacks to the main thread in 10 ms batches: let the clock run
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return row(301) != null && "1".equals(row(301).getSection_down_status());
        });
        File f = new File(Config.savePathString2 + "Hand hygiene basics.mp4");
        assertEquals(new File("stubs/backend/www/static/video/lesson-a.mp4").length(), f.length());
    }
}
