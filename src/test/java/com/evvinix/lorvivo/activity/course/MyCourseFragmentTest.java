/*
 * Tests the main screen's my-courses list: the prompt when signed out, the empty prompt without
 * orders, then bought packages with validity date, progress and last watched video, and the
 * sub-course screen opened from a row. A second test uses a self-study course, where the screen
 * opens on the my-courses tab, marks finished packages and leaves out an expired one. The helpers
 * paidOrder and watched write rows straight into the test backend's store. coursesTab builds a
 * fresh main screen each time it is called, so each check sees the state after the latest sign-in
 * and inserts.
 */
package com.evvinix.lorvivo.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.google.gson.JsonObject;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCourseFragmentTest extends AppTest {

    /** A paid order row of one sub-course and kind of a package (only tests mark orders paid). */
    public static void paidOrder(int userId, int courseId, int itemId, int subId, String kind, String etime) {
        // Field names follow the backend's order rows; paid is always true here.
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("courseId", courseId);
        o.addProperty("itemsId", itemId);
        o.addProperty("subCourseId", subId);
        o.addProperty("materiaProper", kind);
        // The expected format is yyyy-MM-dd HH:mm:ss; the row shows only the date part, as in
        // 有效期：2099-01-01.
        o.addProperty("etime", etime);
        o.addProperty("paid", true);
        backend.store.insert("orders", o);
    }

    /** Study time of one video as the stand-in keeps it from the app's uploads. */
    public static void watched(int userId, int videoId, int seconds) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("videoId", videoId);
        r.addProperty("watchTime", seconds);
        // recordTime is set equal to watchTime, so both amounts agree for the video.
        r.addProperty("recordTime", seconds);
        backend.store.insert("videoRecords", r);
    }

    private static ListView coursesTab(int courseId) {
        // The default course is set before building, so the tab loads that course's orders.
        DemoApplication.getInstance().setDeftCourse(new Course(courseId, "c"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        return a.findViewById(R.id.course_my_data);
    }

    private static String prompt(ListView list) {
        // The prompt text sits two levels above the list.
        View root = (View) list.getParent().getParent();
        return ((TextView) root.findViewById(R.id.load_ing_error_text)).getText().toString();
    }

    @Test
    public void myCoursesShowPromptsThenBoughtPackagesWithProgressAndLastVideo() throws Exception {
        ListView list = coursesTab(101);
        // Signed out, the prompt is asserted without waiting.
        assertEquals("登录后查看已购买的课程", prompt(list));

        signIn("13800000001");
        final ListView empty = coursesTab(101);
        // Signed in but with no orders, the empty prompt arrives only after the reply, hence the
        // wait.
        waitFor(() -> prompt(empty).equals("您还没有购买课程"));

        paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        paidOrder(1, 101, 202, 1012, "1", "2099-01-01 00:00:00");
        // User 2's order must not show; user 1's two sub-courses of package 202 make a single row.
        paidOrder(2, 101, 204, 1021, "1", "2099-01-01 00:00:00");
        watched(1, 301, 150);
        // Local greenDAO record of the last video, for package 202 and sub-course 1011, which the
        // screen shows as 上次学到.
        ReadVideoRecord rec = new ReadVideoRecord(null, 1, 202, 1011, 301, 1, "Hand hygiene basics", 0, 150000, 300000, 0, null);
        new ReadVideoRecordUtils().insert(rec);
        // Signing in again reloads the account after the orders were inserted.
        signIn("13800000001");
        final ListView mine = coursesTab(101);
        waitFor(() -> mine.getAdapter() != null);
        assertEquals(1, mine.getAdapter().getCount());
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("Nursing lectures", ((TextView) row.findViewById(R.id.mycourse_item_cname)).getText().toString());
        assertEquals("有效期：2099-01-01", ((TextView) row.findViewById(R.id.mycourse_item_ydate)).getText().toString());
        // 150 s of 1560 s of kind-1 videos
        assertEquals("已学习9%", ((TextView) row.findViewById(R.id.tv_item_my_course_progress)).getText().toString());
        // The last video's name sits three levels above the list, outside the rows.
        View root = (View) mine.getParent().getParent().getParent();
        assertEquals("上次学到：Hand hygiene basics", ((TextView) root.findViewById(R.id.learn_record_video_name)).getText().toString());

        // C2: the package's sub-courses with their progress
        row.performClick();
        Intent next = shadowOf((android.app.Activity) mine.getContext()).getNextStartedActivity();
        MyCourseItemActivity item = Robolectric.buildActivity(MyCourseItemActivity.class, next).setup().get();
        assertEquals("Nursing lectures", ((TextView) item.findViewById(R.id.main_top_title)).getText().toString());
        ExpandableListView subs = item.findViewById(R.id.elv_my_course_item);
        // The first child of the first group is sub-course 1011, with progress shown on two lines.
        View child = subs.getExpandableListAdapter().getChildView(0, 0, false, null, subs);
        assertEquals("Basic Nursing", ((TextView) child.findViewById(R.id.tv_child_my_course_item_name)).getText().toString());
        assertEquals("已学习\n13%", ((TextView) child.findViewById(R.id.tv_item_my_course_child)).getText().toString());
        // Clicking the sub-course passes both the package (itemId 202) and the sub-course to the
        // video screen.
        child.performClick();
        Intent video = shadowOf(item).getNextStartedActivity();
        assertEquals(MyCourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(202, video.getIntExtra("itemId", 0));
        assertTrue(((Course) video.getSerializableExtra("subCourse")).getId() == 1011);
    }

    @Test
    public void selfStudyCoursesTabOpensOnMyCoursesWithProgressEndsAndNoExpiredPackage() throws Exception {
        // Package 205 holds two sub-courses and 208 one; 206 repeats 49111 but expired in 2000.
        paidOrder(1, 491, 205, 49111, "1", "2099-01-01 00:00:00");
        paidOrder(1, 491, 205, 49112, "1", "2099-01-01 00:00:00");
        paidOrder(1, 491, 208, 49121, "1", "2099-01-01 00:00:00");
        paidOrder(1, 491, 206, 49111, "1", "2000-01-01 00:00:00");
        watched(1, 309, 300);
        watched(1, 310, 360);
        watched(1, 311, 420);
        watched(1, 312, 1);
        // Each unexpired sub-course appears once as id,kind, joined by |; 49111 is not repeated
        // for the expired 206.
        assertEquals("49111,1|49112,1|49121,1", signIn("13800000001").getOrderDetails().getConfig());
        final ListView mine = coursesTab(491);
        android.support.v4.view.ViewPager tabs = ((android.app.Activity) mine.getContext()).findViewById(R.id.vp_zk_course);
        waitFor(() -> mine.getAdapter() != null);
        // Tab 1 is already selected, so a self-study course opens on my courses.
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(View.GONE, ((View) mine.getParent().getParent().getParent()).findViewById(R.id.index_top).getVisibility());
        // Two rows: packages 205 and 208, without the expired 206.
        assertEquals(2, mine.getAdapter().getCount());
        // The first row reads as finished, while the second shows 1%.
        assertEquals("已完成学习", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_item_my_course_progress)).getText().toString());
        assertEquals("已学习1%", ((TextView) mine.getAdapter().getView(1, null, mine).findViewById(R.id.tv_item_my_course_progress)).getText().toString());
    }
}
