/*
 * Plays a replay that is kept on the device in the replay player. It checks that playback resumes
 * from the saved position, and that the back button uploads the watched position and study time.
 * Setup puts a cache row into DBManager and saves a position in SPUtils under the section id. It
 * then opens the activity with the extras the download list sends. The shadow media player's clock
 * drives playback. Afterwards the test reads the backend's videoRecords table, the saved position
 * and the local ReadVideoRecord row.
 */
package com.evvinix.lorvivo.activity.live;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.valnovel.library.ValnoVel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayBlackActTest extends AppTest {

    @Test
    public void playsAKeptReplayFromItsPositionAndUploadsTheStudyTime() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        // Every source gets a 600000 ms duration and no preparation delay, so playback starts at
        // once and 30 s of idling stays far from the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        serveDownloads();
        // a replay kept on the device, opened as the download list opens it, last left at 2 minutes
        VideoCacheT kept = new VideoCacheT();
        kept.setSection_id(503);
        kept.setCourse_id(101);
        kept.setCourse_name("Nursing");
        kept.setSubject_id(1011);
        kept.setSubject_name("Basic Nursing");
        kept.setSection_name("Basic Nursing: Infection Control");
        kept.setSection_type("4");
        kept.setSection_down_url(backend.baseUrl() + "/static/video/lesson-a.mp4");
        kept.setSection_down_over_url("lesson-a.mp4");
        kept.setSection_down_frame_id("1");
        kept.setSection_down_status("1");
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.Open();
        db.InsertVideoCacheT(kept);
        // The resume position is stored in milliseconds under the section id as key, here 2
        // minutes.
        SPUtils.getInstance().put("503", 120000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayBlackAct.class)
                .putExtra("sectionid", "503").putExtra("Videotitle", kept.getSection_name()).putExtra("Videoid", "")
                .putExtra("VideoUrl", backend.baseUrl() + "/static/video/lesson-a.mp4").putExtra("IFLocalFile", true)
                .putExtra("VideoCacheT", kept)
                .putExtra("cacheAdtList", new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"itemsId\":202,\"courseId\":101}", MyCourseRsBean.VBean.class))));

        // setup() runs create, start and resume, so the player begins loading right away.
        ActivityController<VideoPlayBlackAct> c = Robolectric.buildActivity(VideoPlayBlackAct.class, open).setup();
        ValnoVel player = c.get().findViewById(R.id.view_super_player);
        waitFor(player::isPlaying);
        // Real wall time passes here, separate from the looper clock, and the later recordTime
        // check of at least 2 is made after it.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 120000 ms resumed plus 30000 ms of idled looper time gives 150000.
        assertEquals(150000, player.getCurrentPosition());

        // the player's back button uploads the watched position and the counted study time
        player.findViewById(R.id.app_video_finish).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The upload happens off the main thread, so the test polls until the row arrives.
        waitFor(() -> !backend.store.table("videoRecords").isEmpty());
        JsonObject record = backend.store.table("videoRecords").get(0);
        assertEquals(503, record.get("videoId").getAsInt());
        // watchTime is in seconds: 150000 ms / 1000 = 150.
        assertEquals(150, record.get("watchTime").getAsInt());
        assertTrue(record.get("recordTime").getAsInt() >= 2);
        assertTrue(c.get().isFinishing());

        // where it was left is where it starts next time
        int left = player.getCurrentPosition();
        // Destroying the activity is what writes the last position back under "503".
        c.pause().stop().destroy();
        assertEquals(left, SPUtils.getInstance().getInt("503"));
        // and the device keeps the study record under the package the download list sent
        ReadVideoRecord local = new ReadVideoRecordUtils().queryVideoRecord(1, 503, 202);
        assertEquals(202, local.getMateriaProperId().intValue());
    }
}
